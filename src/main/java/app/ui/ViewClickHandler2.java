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
    public final int kind;
    public final Object target;

    public ViewClickHandler2(final int kind, final Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // default is written first, but Java still matches the case labels. Only kinds outside 0
        // to 7 reach StrategyFragment.
        switch(kind){
            default:
                StrategyFragment internalCaller7 = (StrategyFragment) target;
                internalCaller7.addButton.setClickable(false);
                internalCaller7.dispatchOperation();
                internalCaller7.addButton.setClickable(true);
                break;


            case 0:
                ActionsDetailActivity internalCaller = (ActionsDetailActivity) target;
                internalCaller.actionButton.setClickable(false);
                internalCaller.handleOperation();
                internalCaller.actionButton.setClickable(true);
                break;

            case 1:
                AnalyzeSwotDetailActivity internalCaller4 = (AnalyzeSwotDetailActivity) target;
                internalCaller4.fabSave.setClickable(false);
                internalCaller4.handleOperation();
                internalCaller4.fabSave.setClickable(true);
                break;

            case 3:
                SettingActivity internalCaller2 = (SettingActivity) target;
                internalCaller2.playClickSound();
                // 36 symbols, 7 picks. That gives 36^7 = 78,364,164,096 possible codes, such as
                // "K3Z09QA".
                final CharSequence symbols = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
                final AlertDialog.Builder dialog = new AlertDialog.Builder(internalCaller2);
                final LayoutInflater inflater = internalCaller2.getLayoutInflater();
                final View deleteView = inflater.inflate(R.layout.dialog_delete_db, null);
                dialog.setView(deleteView);

                final TextView textCode = deleteView.findViewById(R.id.textDialogCode);
                final TextView cancel = deleteView.findViewById(R.id.textDialogCancel);
                final TextView ok = deleteView.findViewById(R.id.textDialogOk);

                // confirmation code the user has to type back
                final Random random = new Random();
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i < 7; i++){
                    int index = random.nextInt(symbols.length());
                    char ch = symbols.charAt(index);
                    builder.append(ch);
                }

                final String code = builder.toString();
                textCode.setText(code);

                final AlertDialog all = dialog.create();
                // A transparent window background lets only the inflated layout's own background
                // show.
                all.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Taps outside the dialog don't close it. The user has to choose cancel or ok.
                all.setCanceledOnTouchOutside(false);
                all.show();

                cancel.setOnClickListener(new SettingDismissListener(internalCaller2, all));
                // The generated code and the field the user types it back into go to
                // SettingClearListener together with the dialog.
                ok.setOnClickListener(new SettingClearListener(internalCaller2,  all, deleteView.findViewById(R.id.editDialogCode), code));
                break;

            case 2:
                PdcaPlanActivity internalCaller6 = (PdcaPlanActivity) target;
                // busy is set and never cleared in this handler. Without a connection,
                // enableOptions() runs instead of navigating.
                if(internalCaller6.busy) return;
                internalCaller6.busy = true;
                if(!internalCaller6.checkConnection()){
                    internalCaller6.enableOptions();
                } else {
                    internalCaller6.option2Button.setEnabled(false);
                    final Intent nextIntent3 = new Intent(internalCaller6.getApplicationContext(), CommandActivity.class);
                    internalCaller6.startActivity(nextIntent3);

                    internalCaller6.playClickSound();
                }
                break;

            case 4:
                StructureActivity internalCaller1 = (StructureActivity) target;
                if(internalCaller1.busy) return;
                internalCaller1.busy = true;
                final Intent nextIntent = new Intent(internalCaller1.getApplicationContext(), PersonalActivity.class);
                internalCaller1.startActivity(nextIntent);
                // The next screen starts before the button is disabled, the reverse of the order
                // in case 2.
                internalCaller1.option1Button.setEnabled(false);
                internalCaller1.playClickSound();
                break;

            case 5:
                ActionAdapter.ActionViewHolder a1 = (ActionAdapter.ActionViewHolder)target;
                // Holder clicks forward getAdapterPosition() as the position with a fixed action. Nothing happens
                // when the adapter has no listener.
                if (a1.adapter.clickListener != null) a1.adapter.clickListener.onItemClick(view, a1.getAdapterPosition(),"DONE");
                break;

            case 6:
                LawyerAdapter.LawyerViewHolder l1 = (LawyerAdapter.LawyerViewHolder)target;
                // Same forwarding with action "D". TargetAdapter2 below uses its listener field
                // instead.
                if (l1.adapter.clickListener != null) l1.adapter.clickListener.onItemClick(view, l1.getAdapterPosition(),"D");
                break;

            case 7:
                TargetAdapter2.TargetViewHolder t1 = (TargetAdapter2.TargetViewHolder)target;
                if (t1.adapter.listener != null) t1.adapter.listener.onItemClick(view, t1.getAdapterPosition(),"D");
                break;
        }
    }
}
