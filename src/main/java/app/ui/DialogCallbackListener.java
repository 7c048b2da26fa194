/*
 * Forwards activity results, adapter item clicks and errors to several screens, chosen by kind and
 * an untyped target fixed at construction. Results refresh the ActionActivity or ProcessActivity
 * list when the returned data sets NOTIFYCHANGE. The refresh rebuilds the adapter and gives it a
 * StrategyDetailCallback, so later clicks reach the same screen. Item clicks pass on unchanged,
 * and errors show a message and close a StrategyDetailActivity. The target's real class must match
 * what the invoked method expects for kind, or the cast throws.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.ActionActivity;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;
import com.dradavik.divorceplanning.activity.LawyerActivity;
import com.dradavik.divorceplanning.activity.ProcessActivity;
import com.dradavik.divorceplanning.activity.StrategyDetailActivity;

import app.adapters.ActionAdapter;
import app.adapters.HistoricAdapter;
import app.adapters.LawyerAdapter;
import app.adapters.ProcessAdapter2;
import app.adapters.SwotAdapter;
import app.callbacks.ErrorListener;
import app.listing.HistoricListFragment;

/**
 * the actual callbacks, this class will delegate the call to the implementor activities
 *
 */



public final class DialogCallbackListener implements ActivityResultCallback, SwotAdapter.ItemClickListener, LawyerAdapter.ItemClickListener, ErrorListener,
        HistoricAdapter.ItemClickListener {


    /**
     * For results, kind 0 is ActionActivity and any other value is ProcessActivity. For item
     * clicks, 1 is AnalyzeSwotActivity, 2 is LawyerActivity and any other value is
     * HistoricListFragment. onError ignores kind and always casts to StrategyDetailActivity.
     */
    public final Object target;

    /**
     * Its meaning differs per callback, so one instance works only where its kind and target type
     * agree for the method invoked.
     */
    public final int kind;

    public DialogCallbackListener(int kind, Object target){
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Anything other than 0, including the click kinds 1 and 2, takes the ProcessActivity
        // branch.
        switch(kind){
            case 0:
                ActionActivity actionActivity = (ActionActivity) target;
                ActivityResult actionResult = (ActivityResult) result;

                // A null or non-OK result skips the refresh, and the break below still runs.
                if(actionResult!= null &&
                        actionResult.getResultCode() == Activity.RESULT_OK){
                    Intent response = actionResult.getData();
                    boolean actionsChanged = response.getBooleanExtra("NOTIFYCHANGE",false);
                    if(actionsChanged){
                        actionActivity.loadActions();
                        // notifyDataSetChanged() runs on the outgoing adapter before the new one is built from the
                        // reloaded actions.
                        actionActivity.actionsAdapter.notifyDataSetChanged();
                        actionActivity.actionsAdapter = new ActionAdapter(actionActivity.actions);
                        // StrategyDetailCallback with kind 0 sends clicks on the new rows back to
                        // this ActionActivity.
                        actionActivity.actionsAdapter.clickListener = new StrategyDetailCallback(actionActivity,
                                0);
                        actionActivity.actionsList.setAdapter(actionActivity.actionsAdapter);
                        // Set only when the list was actually rebuilt.
                        actionActivity.hasChanges = true;
                    }
                }

                break;



            default:
                ProcessActivity processActivity = (ProcessActivity)target;
                ActivityResult processResult = (ActivityResult) result;
                if(processResult!= null && processResult.getResultCode() == Activity.RESULT_OK){
                    Intent processResponse = processResult.getData();
                    boolean processesChanged = processResponse.getBooleanExtra("NOTIFYCHANGE",false);
                    if(processesChanged){
                        processActivity.loadItems();
                        processActivity.adapter.notifyDataSetChanged();
                        // The new adapter also receives the ProcessStatusOptions labels from
                        // resources.
                        processActivity.adapter = new ProcessAdapter2(processActivity.items, processActivity.getResources().getStringArray(R.array.ProcessStatusOptions));
                        // Kind 2 reaches the default branch of StrategyDetailCallback, which sends
                        // clicks on the new rows to this ProcessActivity.
                        processActivity.adapter.listener = new StrategyDetailCallback(processActivity, 2);
                        processActivity.recyclerView.setAdapter(processActivity.adapter);
                    }
                }
                break;

        }
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        // Kind 0, the kind used for action results, falls to the HistoricListFragment branch here.
        switch(kind){
            case 1:
                AnalyzeSwotActivity analyzeSwotActivity = (AnalyzeSwotActivity)target;
                analyzeSwotActivity.onItemClick(view,position,action);
                break;

            case 2:
                LawyerActivity lawyerActivity = (LawyerActivity) target;
                lawyerActivity.onItemClick(view, position, action);
                break;

            default:
                HistoricListFragment historicFragment = (HistoricListFragment) target;
                historicFragment.onItemClick(view, position, action);
                break;
        }

    }



    @Override
    public final void onError(String errorMessage) {
        // kind is not consulted; the message is shown before finish() closes the activity.
        StrategyDetailActivity strategyDetailActivity = (StrategyDetailActivity) target;
        strategyDetailActivity.showError(errorMessage);
        strategyDetailActivity.finish();
    }


}
