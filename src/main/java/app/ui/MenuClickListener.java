/*
 * Routes a click to one of six targets, chosen by the type number, and casts target to the class
 * that branch expects. Type 0 opens the debit list from the financial screen, type 1 the
 * instructions, type 2 runs the office form's handleOperation, and type 3 opens an info page. Type
 * 4 and any other type pass the tapped row's position with "U" to its adapter's listener. A wrong
 * target class for a type throws ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.adapters.ActionAdapter;
import app.adapters.StrategyAdapter;

import com.dradavik.divorceplanning.activity.DebitsActivity;
import com.dradavik.divorceplanning.activity.FinancialActivity;
import com.dradavik.divorceplanning.activity.InfoActivity;
import com.dradavik.divorceplanning.activity.InstructionActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.OfficeDetailActivity;
import com.dradavik.divorceplanning.activity.SettingActivity;

public final class MenuClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public MenuClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                FinancialActivity financialActivity = (FinancialActivity) target;
                // This is the same busy flag that ListClickListener type 0 checks. Once either
                // list opens, both financial buttons ignore taps until busy is cleared.
                if (!financialActivity.busy) {
                    financialActivity.busy = true;
                    financialActivity.debitsFab.setEnabled(false);
                    financialActivity.playClickSound();
                    Intent intent = new Intent(financialActivity.getApplicationContext(), DebitsActivity.class);
                    financialActivity.resultLauncher.launch(intent);
                }
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.playClickSound();
                mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), InstructionActivity.class));
                break;
            case 2:
                OfficeDetailActivity officeDetailActivity = (OfficeDetailActivity) target;
                officeDetailActivity.fabSave.setClickable(false);
                // The save fab is clickable again once handleOperation returns, which for a delete
                // is as soon as the dialog shows.
                officeDetailActivity.handleOperation();
                officeDetailActivity.fabSave.setClickable(true);
                break;
            case 3:
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.playClickSound();
                Intent intent = new Intent(settingActivity.getApplicationContext(), InfoActivity.class);
                // Opens the same InfoActivity as ListClickListener type 4, but with INDEX 72.
                intent.putExtra("INDEX", 72);
                settingActivity.startActivity(intent);
                break;
            case 4:
                ActionAdapter.ActionViewHolder actionViewHolder = (ActionAdapter.ActionViewHolder) target;
                ActionAdapter.ItemClickListener actionListener = actionViewHolder.adapter.clickListener;
                // The tap is ignored when the adapter has no listener.
                if (actionListener != null)
                    actionListener.onItemClick(view, actionViewHolder.getAdapterPosition(), "U");
                break;
            default:
                StrategyAdapter.StrategyViewHolder strategyViewHolder = (StrategyAdapter.StrategyViewHolder) target;
                StrategyAdapter.StrategyItemListener strategyItemListener = strategyViewHolder.adapter.listener;
                if (strategyItemListener != null)
                    strategyItemListener.onItemClick(view, strategyViewHolder.getAdapterPosition(), "U");
                break;
        }
    }

}
