/*
 * One click listener shared by many buttons and list rows, where kind chooses both the target's
 * type and the action. Button branches start a create or detail screen, most of them disabling the
 * button or setting a busy flag first so repeated taps are ignored. Row branches, kinds 6 to 8,
 * forward the click to the adapter's listener with the row position and a fixed action string. The
 * default branch opens a new history record from a HistoricListFragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.dradavik.divorceplanning.activity.ActionActivity;
import com.dradavik.divorceplanning.activity.ActionsDetailActivity;
import com.dradavik.divorceplanning.activity.FinancialActivity;
import com.dradavik.divorceplanning.activity.HistoricDetailActivity;
import com.dradavik.divorceplanning.activity.IncomeActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.PdcaDoActivity;
import com.dradavik.divorceplanning.activity.ProcessActivity;
import com.dradavik.divorceplanning.activity.ProcessDetailActivity;
import com.dradavik.divorceplanning.activity.SceneryActivity;
import com.dradavik.divorceplanning.activity.StrategyActivity;

import app.adapters.IncomeAdapter;
import app.adapters.StrategyAdapter;
import app.adapters.TargetAdapter;
import app.divorce.model.SurveyRecord;
import app.listing.HistoricListFragment;

/**
 * the actual callbacks, this class will delegate the call to the implementor activities
 *
 */

public final class ViewClickHandler implements View.OnClickListener {

    public final Object target;
    /**
     * Values 0 to 8 each select a branch; any other value treats the target as a
     * HistoricListFragment.
     */
    public final int kind;

    public ViewClickHandler(final int kind, final Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0:
                final ActionActivity actionActivity = (ActionActivity)target;
                // Clickability is off only around the launch call and is restored right after,
                // because launch() does not wait for the result.
                actionActivity.createButton.setClickable(false);
                actionActivity.playClickSound();
                final Intent actionIntent = new Intent(actionActivity.getApplicationContext(), ActionsDetailActivity.class);
                // The OPERATION extra is "C" and IDINTENT carries the parent plan's id, the same
                // pair of extras the default branch sends.
                actionIntent.putExtra("OPERATION", "C");
                actionIntent.putExtra("IDINTENT",actionActivity.parentPlan.id);
                actionActivity.detailLauncher.launch(actionIntent);
                actionActivity.createButton.setClickable(true);
                break;

            case 1:
                final FinancialActivity financialActivity = (FinancialActivity)target;
                // busy blocks a second tap. Neither it nor the disabled button is reset in this
                // handler.
                if(financialActivity.busy) return;
                financialActivity.busy = true;
                financialActivity.creditsFab.setEnabled(false);
                financialActivity.playClickSound();
                final Intent incomeIntent = new Intent(financialActivity.getApplicationContext(), IncomeActivity.class);

                financialActivity.resultLauncher.launch(incomeIntent);

                break;

            case 2:
                ((MainActivity)target).openPdcaAct();
                break;

            case 3:
                PdcaDoActivity pdcaDoActivity=(PdcaDoActivity)target;
                if(pdcaDoActivity.busy) return;
                pdcaDoActivity.busy = true;
                // busy is set before the connection check, so it stays set on both paths. Without
                // a connection the options are re-enabled instead of opening StrategyActivity.
                if(!pdcaDoActivity.checkConnection()){
                    pdcaDoActivity.enableOptions();
                } else {
                    pdcaDoActivity.option2Button.setEnabled(false);
                    pdcaDoActivity.startActivity(new Intent(pdcaDoActivity.getApplicationContext(), StrategyActivity.class));
                    pdcaDoActivity.playClickSound();
                }

                break;

            case 4:
                ProcessActivity processActivity = (ProcessActivity)target;
                processActivity.createButton.setClickable(false);
                processActivity.playClickSound();
                // The new record starts with id 0, ratio 0.0, time 0 and count 0. It travels as
                // the MODE extra, so its type must be storable in an Intent.
                final SurveyRecord newProcess = new SurveyRecord();
                newProcess.id = 0L;
                newProcess.ratio = 0.0;
                newProcess.updatedTime = 0L;
                newProcess.count = 0;
                final Intent createIntent = new Intent(processActivity.getApplicationContext(), ProcessDetailActivity.class);
                createIntent.putExtra("OPERATION", "C");
                createIntent.putExtra("MODE", newProcess);
                // Unlike kind 0, the create button is not made clickable again here.
                processActivity.launcher.launch(createIntent);
                break;

            case 5:
                SceneryActivity sceneryActivity = (SceneryActivity) target;
                sceneryActivity.actionButton.setClickable(false);
                // The button stays off while onCreateAction() runs and is turned back on
                // afterwards.
                sceneryActivity.onCreateAction();
                sceneryActivity.actionButton.setClickable(true);
                break;

            case 6:
                TargetAdapter.TargetViewHolder targetViewHolder = (TargetAdapter.TargetViewHolder)target;
                // View-holder clicks pass the holder's getAdapterPosition() as the position, plus a fixed action
                // code. Nothing happens when the adapter has no listener.
                if (targetViewHolder.adapter.clickListener != null) targetViewHolder.adapter.clickListener.onItemClick(view, targetViewHolder.getAdapterPosition(),"1");
                break;

            case 7:
                IncomeAdapter.IncomeViewHolder incomeViewHolder = (IncomeAdapter.IncomeViewHolder)target;
                // Follows the same pattern as kind 6 with action "D"; kind 8 uses the adapter's
                // listener field and "U".
                if (incomeViewHolder.adapter.clickListener != null) incomeViewHolder.adapter.clickListener.onItemClick(view,incomeViewHolder.getAdapterPosition(),"D");
                break;

            case 8:
                StrategyAdapter.StrategyViewHolder strategyViewHolder = (StrategyAdapter.StrategyViewHolder)target;
                if (strategyViewHolder.adapter.listener != null) strategyViewHolder.adapter.listener.onItemClick(view,strategyViewHolder.getAdapterPosition(),"U");
                break;

            default:
                HistoricListFragment historicFragment = (HistoricListFragment)target;
                // Follows the same off, launch, on pattern as kind 0, with the parent process id
                // as IDINTENT.
                historicFragment.floatingButton.setClickable(false);
                historicFragment.playClickSound();
                // The Intent takes its context from getActivity() here, not from getApplicationContext().
                Intent newIntent = new Intent(historicFragment.getActivity(), HistoricDetailActivity.class);
                newIntent.putExtra("OPERATION", "C");
                newIntent.putExtra("IDINTENT",historicFragment.process.id);

                historicFragment.launcher.launch(newIntent);
                historicFragment.floatingButton.setClickable(true);
        }

    }
}
