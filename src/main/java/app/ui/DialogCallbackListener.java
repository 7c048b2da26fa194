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

    public final int kind;

    public DialogCallbackListener(int kind, Object target){
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch(kind){
            case 0:
                ActionActivity internalCaller2 = (ActionActivity) target;
                ActivityResult result2 = (ActivityResult) result;

                // Only an OK result with NOTIFYCHANGE true reloads the list. Null, cancelled, or
                // unchanged results are ignored.
                if(result2!= null &&
                        result2.getResultCode() == Activity.RESULT_OK){
                    Intent response = result2.getData();
                    boolean changed2 = response.getBooleanExtra("NOTIFYCHANGE",false);
                    if(changed2){
                        internalCaller2.loadActions();
                        // notifyDataSetChanged() runs on the outgoing adapter before the new one is built from the
                        // reloaded actions.
                        internalCaller2.actionsAdapter.notifyDataSetChanged();
                        internalCaller2.actionsAdapter = new ActionAdapter(internalCaller2.actions);
                        // A kind 0 StrategyDetailCallback routes item clicks of the new adapter
                        // back to this ActionActivity.
                        internalCaller2.actionsAdapter.clickListener = new StrategyDetailCallback(internalCaller2,
                                0);
                        internalCaller2.actionsList.setAdapter(internalCaller2.actionsAdapter);
                        // Set only when the list was actually rebuilt.
                        internalCaller2.hasChanges = true;
                    }
                }

                break;



            default:
                ProcessActivity internalCaller5 = (ProcessActivity)target;
                ActivityResult result5 = (ActivityResult) result;
                if(result5!= null && result5.getResultCode() == Activity.RESULT_OK){
                    Intent response5 = result5.getData();
                    boolean changed5 = response5.getBooleanExtra("NOTIFYCHANGE",false);
                    if(changed5){
                        internalCaller5.loadItems();
                        internalCaller5.adapter.notifyDataSetChanged();
                        // The status labels are read again from ProcessStatusOptions each time the
                        // adapter is rebuilt.
                        internalCaller5.adapter = new ProcessAdapter2(internalCaller5.items, internalCaller5.getResources().getStringArray(R.array.ProcessStatusOptions));
                        // kind 2 makes StrategyDetailCallback forward clicks to ProcessActivity.
                        internalCaller5.adapter.listener = new StrategyDetailCallback(internalCaller5, 2);
                        internalCaller5.recyclerView.setAdapter(internalCaller5.adapter);
                    }
                }
                break;

        }
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        switch(kind){
            case 1:
                AnalyzeSwotActivity internalCaller3 = (AnalyzeSwotActivity)target;
                internalCaller3.onItemClick(view,position,action);
                break;

            case 2:
                LawyerActivity internalCaller4 = (LawyerActivity) target;
                internalCaller4.onItemClick(view, position, action);
                break;

            default:
                HistoricListFragment internalCaller6 = (HistoricListFragment) target;
                internalCaller6.onItemClick(view, position, action);
                break;
        }

    }



    @Override
    public final void onError(String errorMessage) {
        // Shows the message, then closes the screen, whatever kind this listener was built with.
        StrategyDetailActivity internalCaller1 = (StrategyDetailActivity) target;
        internalCaller1.showError(errorMessage);
        internalCaller1.finish();
    }


}
