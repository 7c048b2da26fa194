/*
 * A second shared click listener, where kind picks the target's type and what a tap does. Some
 * branches lock a button while a screen's operation runs. Some start another screen behind a busy
 * flag. Holder branches forward a row click to the adapter listener with the row position and a
 * fixed action. Kind 3 builds a delete confirmation dialog with a random code, which
 * SettingClearListener receives along with the field where the user types it.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.ActionsDetailActivity;
import com.dradavik.divorceplanning.activity.AnalyzeSwotDetailActivity;
import com.dradavik.divorceplanning.activity.CommandActivity;
import com.dradavik.divorceplanning.activity.PdcaPlanActivity;
import com.dradavik.divorceplanning.activity.PersonalActivity;
import com.dradavik.divorceplanning.activity.SettingActivity;
import com.dradavik.divorceplanning.activity.StructureActivity;

import app.adapters.ActionAdapter;
import app.adapters.LawyerAdapter;
import app.adapters.TargetAdapter2;
import app.listing.StrategyFragment;

import java.util.Random;

/**
 * the actual callbacks, this class will delegate the call to the implementor activities
 *
 */

public final class ViewClickHandler2 implements View.OnClickListener {
    /**
     * Only 0 to 7 have branches; any other value, negatives included, treats the target as a
     * StrategyFragment.
     */
    public final int kind;
    public final Object target;

    public ViewClickHandler2(final int kind, final Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(kind){
            // default is written first, but Java still tries every case label before falling to
            // it, so its position does not matter.
            default:
                StrategyFragment strategyFragment = (StrategyFragment) target;
                // The add button is off only while dispatchOperation() runs.
                strategyFragment.addButton.setClickable(false);
                strategyFragment.dispatchOperation();
                strategyFragment.addButton.setClickable(true);
                break;


            case 0:
                ActionsDetailActivity actionsDetailActivity = (ActionsDetailActivity) target;
                // The same lock pattern applies to the action button of the detail screen; kind 1
                // does the same for the SWOT detail fab.
                actionsDetailActivity.actionButton.setClickable(false);
                actionsDetailActivity.handleOperation();
                actionsDetailActivity.actionButton.setClickable(true);
                break;

            case 1:
                AnalyzeSwotDetailActivity analyzeSwotDetailActivity = (AnalyzeSwotDetailActivity) target;
                analyzeSwotDetailActivity.fabSave.setClickable(false);
                analyzeSwotDetailActivity.handleOperation();
                analyzeSwotDetailActivity.fabSave.setClickable(true);
                break;

            case 3:
                SettingActivity settingActivity = (SettingActivity) target;
                settingActivity.playClickSound();
                // 36 symbols, letters and digits, from which the code is drawn.
                final CharSequence symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(settingActivity);
                final LayoutInflater inflater = settingActivity.getLayoutInflater();
                final View deleteView = inflater.inflate(R.layout.dialog_delete_db, null);
                dialogBuilder.setView(deleteView);

                final TextView textCode = deleteView.findViewById(R.id.textDialogCode);
                final TextView cancel = deleteView.findViewById(R.id.textDialogCancel);
                final TextView ok = deleteView.findViewById(R.id.textDialogOk);

                // confirmation code the user has to type back
                final Random random = new Random();
                StringBuilder builder = new StringBuilder();
                // Seven draws with replacement give 36^7, about 78 billion, possible codes, and a
                // symbol can repeat, as in "AA19ZQA".
                for(int i = 0; i < 7; i++){
                    int index = random.nextInt(symbols.length());
                    char ch = symbols.charAt(index);
                    builder.append(ch);
                }

                final String code = builder.toString();
                textCode.setText(code);

                final AlertDialog deleteDialog = dialogBuilder.create();
                // The transparent window background leaves the inflated layout to supply the
                // dialog's visible shape, and tapping outside does not close it.
                deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                deleteDialog.setCanceledOnTouchOutside(false);
                deleteDialog.show();

                // Cancel uses SettingDismissListener with the same dialog.
                cancel.setOnClickListener(new SettingDismissListener(settingActivity, deleteDialog));
                // The generated code and the field the user types it back into go to
                // SettingClearListener together with the dialog.
                ok.setOnClickListener(new SettingClearListener(settingActivity,  deleteDialog, deleteView.findViewById(R.id.editDialogCode), code));
                break;

            case 2:
                PdcaPlanActivity pdcaPlanActivity = (PdcaPlanActivity) target;
                // Works like kind 3 of ViewClickHandler: busy blocks repeated taps, and without a
                // connection the options are re-enabled instead of opening CommandActivity.
                if(pdcaPlanActivity.busy) return;
                pdcaPlanActivity.busy = true;
                if(!pdcaPlanActivity.checkConnection()){
                    pdcaPlanActivity.enableOptions();
                } else {
                    pdcaPlanActivity.option2Button.setEnabled(false);
                    final Intent commandIntent = new Intent(pdcaPlanActivity.getApplicationContext(), CommandActivity.class);
                    pdcaPlanActivity.startActivity(commandIntent);

                    pdcaPlanActivity.playClickSound();
                }
                break;

            case 4:
                StructureActivity structureActivity = (StructureActivity) target;
                if(structureActivity.busy) return;
                structureActivity.busy = true;
                // Here the screen is started before the button is disabled and the sound is
                // played.
                final Intent personalIntent = new Intent(structureActivity.getApplicationContext(), PersonalActivity.class);
                structureActivity.startActivity(personalIntent);
                structureActivity.option1Button.setEnabled(false);
                structureActivity.playClickSound();
                break;

            case 5:
                ActionAdapter.ActionViewHolder actionViewHolder = (ActionAdapter.ActionViewHolder)target;
                // Holder clicks forward getAdapterPosition() as the position with a fixed action. Nothing happens
                // when the adapter has no listener.
                if (actionViewHolder.adapter.clickListener != null) actionViewHolder.adapter.clickListener.onItemClick(view, actionViewHolder.getAdapterPosition(),"DONE");
                // Action rows send "DONE"; lawyer rows (kind 6) and TargetAdapter2 rows (kind 7)
                // send "D", the latter through the adapter's listener field.
                break;

            case 6:
                LawyerAdapter.LawyerViewHolder lawyerViewHolder = (LawyerAdapter.LawyerViewHolder)target;
                if (lawyerViewHolder.adapter.clickListener != null) lawyerViewHolder.adapter.clickListener.onItemClick(view, lawyerViewHolder.getAdapterPosition(),"D");
                break;

            case 7:
                TargetAdapter2.TargetViewHolder targetViewHolder = (TargetAdapter2.TargetViewHolder)target;
                if (targetViewHolder.adapter.listener != null) targetViewHolder.adapter.listener.onItemClick(view, targetViewHolder.getAdapterPosition(),"D");
                break;
        }
    }
}
