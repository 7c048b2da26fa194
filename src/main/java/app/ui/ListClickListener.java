/*
 * Routes a click to one of nine targets, chosen by the type number, and casts target to the class
 * that branch expects. Types 0 to 4 open other screens: the asset list from the financial screen,
 * the lawyer and patrimony forms in create mode, the scenery list, and an info page. Types 5 to 7
 * pass the tapped row's position to its adapter's listener with "D" or "U". Any other type runs
 * the process fragment's dispatchOperation, and a wrong target class for a type throws
 * ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.ActionAdapter;
import app.adapters.LawyerAdapter;
import app.adapters.TargetAdapter2;
import app.listing.ProcessFragment;

import com.dradavik.divorceplanning.activity.FinancialActivity;
import com.dradavik.divorceplanning.activity.InfoActivity;
import com.dradavik.divorceplanning.activity.LawyerActivity;
import com.dradavik.divorceplanning.activity.LawyerDetailActivity;
import com.dradavik.divorceplanning.activity.PatrimonyActivity;
import com.dradavik.divorceplanning.activity.PatrimonyDetailActivity;
import com.dradavik.divorceplanning.activity.PdcaPlanActivity;
import com.dradavik.divorceplanning.activity.SceneryActivity;
import com.dradavik.divorceplanning.activity.SettingActivity;

public final class ListClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ListClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                FinancialActivity financialActivity = (FinancialActivity) target;
                // busy and the disabled button both stop repeat taps, and this listener never
                // restores either one.
                if (!financialActivity.busy) {
                    financialActivity.busy = true;
                    financialActivity.assetsFab.setEnabled(false);
                    financialActivity.playClickSound();
                    Intent intent = new Intent(financialActivity.getApplicationContext(), PatrimonyActivity.class);
                    // Launched through resultLauncher, so the list's result is delivered to the
                    // callback registered with that launcher.
                    financialActivity.resultLauncher.launch(intent);
                }
                break;
            case 1:
                LawyerActivity lawyerActivity = (LawyerActivity) target;
                lawyerActivity.createButton.setClickable(false);
                lawyerActivity.playClickSound();
                Intent detailIntent = new Intent(lawyerActivity.getApplicationContext(), LawyerDetailActivity.class);
                // "C" is the create mode, which BaseActivity.readOperation maps to
                // onCreateOperation.
                detailIntent.putExtra("OPERATION", "C");
                lawyerActivity.detailLauncher.launch(detailIntent);
                break;
            case 2:
                PatrimonyActivity patrimonyActivity = (PatrimonyActivity) target;
                patrimonyActivity.fabCreate.setClickable(false);
                patrimonyActivity.playClickSound();
                Intent intent = new Intent(patrimonyActivity.getApplicationContext(), PatrimonyDetailActivity.class);
                intent.putExtra("OPERATION", "C");
                patrimonyActivity.activityResultLauncher.launch(intent);
                break;
            case 3:
                PdcaPlanActivity pdcaPlanActivity = (PdcaPlanActivity) target;
                if (!pdcaPlanActivity.busy) {
                    pdcaPlanActivity.busy = true;
                    pdcaPlanActivity.option1Button.setEnabled(false);
                    // Unlike the other branches, this one plays the click after the scenery screen
                    // has started.
                    Intent listScenery = new Intent(pdcaPlanActivity.getApplicationContext(), SceneryActivity.class);
                    pdcaPlanActivity.startActivity(listScenery);
                    pdcaPlanActivity.playClickSound();
                }
                break;
            case 4:
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.playClickSound();
                Intent infoIntent = new Intent(settingActivity.getApplicationContext(), InfoActivity.class);
                // INDEX selects the page InfoActivity shows. MenuClickListener type 3 opens the
                // same screen with 72.
                infoIntent.putExtra("INDEX", 71);
                settingActivity.startActivity(infoIntent);
                break;
            case 5:
                ActionAdapter.ActionViewHolder actionViewHolder = (ActionAdapter.ActionViewHolder) target;
                ActionAdapter.ItemClickListener itemClickListener = actionViewHolder.adapter.clickListener;
                // Nothing happens when the adapter has no listener, and the position is -1 if the
                // row is not laid out.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, actionViewHolder.getAdapterPosition(), "D");
                break;
            case 6:
                LawyerAdapter.LawyerViewHolder lawyerViewHolder = (LawyerAdapter.LawyerViewHolder) target;
                LawyerAdapter.ItemClickListener lawyerListener = lawyerViewHolder.adapter.clickListener;
                if (lawyerListener != null)
                    lawyerListener.onItemClick(view, lawyerViewHolder.getAdapterPosition(), "U");
                break;
            case 7:
                TargetAdapter2.TargetViewHolder targetViewHolder = (TargetAdapter2.TargetViewHolder) target;
                TargetAdapter2.TargetItemListener targetItemListener = targetViewHolder.adapter.listener;
                if (targetItemListener != null)
                    targetItemListener.onItemClick(view, targetViewHolder.getAdapterPosition(), "U");
                break;
            default:
                ProcessFragment processFragment = (ProcessFragment) target;
                // dispatchOperation runs on the calling thread, so the add button stays
                // unclickable only for the length of that call.
                processFragment.addButton.setClickable(false);
                processFragment.dispatchOperation();
                processFragment.addButton.setClickable(true);
                break;
        }
    }

}
