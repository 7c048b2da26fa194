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

    /**
     * kind picks the target type: 0 ActionActivity, 1 FinancialActivity, 2 MainActivity, 3
     * PdcaDoActivity, 4 ProcessActivity, 5 SceneryActivity, 6 to 8 adapter view holders, and any
     * other value HistoricListFragment.
     */
    public final Object target;
    public final int kind;

    public ViewClickHandler(final int kind, final Object target){
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch(kind){
            case 0:
                final ActionActivity internalCaller = (ActionActivity)target;
                // The button is non-clickable only while launch() runs and is re-enabled right
                // after. So it blocks taps during this call, not while the detail screen is open.
                internalCaller.createButton.setClickable(false);
                internalCaller.playClickSound();
                final Intent personalIntent = new Intent(internalCaller.getApplicationContext(), ActionsDetailActivity.class);
                personalIntent.putExtra("OPERATION", "C");
                personalIntent.putExtra("IDINTENT",internalCaller.parentPlan.id);
                internalCaller.detailLauncher.launch(personalIntent);
                internalCaller.createButton.setClickable(true);
                break;

            case 1:
                final FinancialActivity internalCaller2 = (FinancialActivity)target;
                // busy is set here and never cleared in this handler. Later taps are ignored until
                // the activity resets it.
                if(internalCaller2.busy) return;
                internalCaller2.busy = true;
                internalCaller2.creditsFab.setEnabled(false);
                internalCaller2.playClickSound();
                final Intent callIntent = new Intent(internalCaller2.getApplicationContext(), IncomeActivity.class);

                internalCaller2.resultLauncher.launch(callIntent);

                break;

            case 2:
                ((MainActivity)target).openPdcaAct();
                break;

            case 3:
                PdcaDoActivity internalCaller4=(PdcaDoActivity)target;
                if(internalCaller4.busy) return;
                internalCaller4.busy = true;
                // With no connection, enableOptions() is called instead of navigating. busy is not
                // cleared here in either branch.
                if(!internalCaller4.checkConnection()){
                    internalCaller4.enableOptions();
                } else {
                    internalCaller4.option2Button.setEnabled(false);
                    internalCaller4.startActivity(new Intent(internalCaller4.getApplicationContext(), StrategyActivity.class));
                    internalCaller4.playClickSound();
                }

                break;

            case 4:
                ProcessActivity internalCaller9 = (ProcessActivity)target;
                internalCaller9.createButton.setClickable(false);
                internalCaller9.playClickSound();
                // The new item is started from a blank record with zero id, amount, reference id
                // and status. It is sent as the MODE extra.
                final SurveyRecord mRecord = new SurveyRecord();
                mRecord.id = 0L;
                mRecord.ratio = 0.0;
                mRecord.updatedTime = 0L;
                mRecord.count = 0;
                final Intent createIntent = new Intent(internalCaller9.getApplicationContext(), ProcessDetailActivity.class);
                createIntent.putExtra("OPERATION", "C");
                createIntent.putExtra("MODE", mRecord);
                internalCaller9.launcher.launch(createIntent);
                break;

            case 5:
                SceneryActivity internalCaller3 = (SceneryActivity) target;
                internalCaller3.actionButton.setClickable(false);
                internalCaller3.onCreateAction();
                internalCaller3.actionButton.setClickable(true);
                break;

            case 6:
                TargetAdapter.TargetViewHolder j = (TargetAdapter.TargetViewHolder)target;
                // View-holder clicks pass the holder's getAdapterPosition() as the position, plus a fixed action
                // code. Nothing happens when the adapter has no listener.
                if (j.adapter.clickListener != null) j.adapter.clickListener.onItemClick(view, j.getAdapterPosition(),"1");
                break;

            case 7:
                IncomeAdapter.IncomeViewHolder inc = (IncomeAdapter.IncomeViewHolder)target;
                // Same forwarding as kind 6, with action code "D".
                if (inc.adapter.clickListener != null) inc.adapter.clickListener.onItemClick(view,inc.getAdapterPosition(),"D");
                break;

            case 8:
                StrategyAdapter.StrategyViewHolder svh = (StrategyAdapter.StrategyViewHolder)target;
                // Same forwarding, but through the adapter's listener field, with action code "U".
                if (svh.adapter.listener != null) svh.adapter.listener.onItemClick(view,svh.getAdapterPosition(),"U");
                break;

            default:
                HistoricListFragment internalCaller5 = (HistoricListFragment)target;
                internalCaller5.floatingButton.setClickable(false);
                internalCaller5.playClickSound();
                // The Intent takes its context from getActivity() here, not from getApplicationContext().
                Intent newIntent = new Intent(internalCaller5.getActivity(), HistoricDetailActivity.class);
                newIntent.putExtra("OPERATION", "C");
                newIntent.putExtra("IDINTENT",internalCaller5.session.id);

                internalCaller5.launcher.launch(newIntent);
                internalCaller5.floatingButton.setClickable(true);
        }

    }
}
