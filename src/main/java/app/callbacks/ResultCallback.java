/*
 * Refreshes a list screen after a detail screen it launched reports a change. onActivityResult
 * filters the result, then, for the kind's activity, reloads the backing list and notifies the old
 * adapter. It then builds a new adapter over the same list, reattaches the screen's row listener
 * and sets the new adapter on the RecyclerView. The activity's fields are written directly, so
 * this callback and the activity share the adapter and list state.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapters.DebitAdapter;
import app.adapters.LawyerAdapter;
import app.adapters.StrategyAdapter;
import app.adapters.SwotAdapter;
import app.adapters.TargetAdapter2;
import app.ui.ActivityCallbackDispatcher;
import app.ui.MultiActionListener;
import app.ui.MultiItemListener;
import app.ui.StrategyDetailCallback;
import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;
import com.dradavik.divorceplanning.activity.DebitsActivity;
import com.dradavik.divorceplanning.activity.LawyerActivity;
import com.dradavik.divorceplanning.activity.StrategyActivity;
import com.dradavik.divorceplanning.activity.TargetActivity;

/**
 * Result of a detail screen opened from a list screen. Only an OK result with NOTIFYCHANGE true
 * reloads the list and rebuilds its adapter; null, cancelled or unchanged results are ignored.
 * kind 0 is DebitsActivity, 1 AnalyzeSwotActivity, 2 StrategyActivity, 3 LawyerActivity and any
 * other value TargetActivity.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Fixed at construction and matched to target's type; a mismatch throws ClassCastException
     * only when a change arrives.
     */
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // RESULT_CANCELED, as after the back button, and every other code stop here.
        if (result == null || result.getResultCode() != Activity.RESULT_OK) return;
        Intent response = result.getData();
        // A missing NOTIFYCHANGE extra counts as no change.
        if (response == null || !response.getBooleanExtra("NOTIFYCHANGE", false)) return;
        switch (kind) {
            case 0:
                DebitsActivity debitsActivity = (DebitsActivity) target;
                // Read by onExitAction, which then reports the change to FinancialActivity.
                debitsActivity.needsRefresh = true;
                // The list is reloaded first, so the adapter built below reads what loadDebits
                // left in debitItems.
                debitsActivity.loadDebits();
                // The old adapter is notified and then replaced, so the RecyclerView ends up bound
                // to the new one.
                debitsActivity.adapter.notifyDataSetChanged();
                debitsActivity.adapter = new DebitAdapter(debitsActivity.getAppLanguage(), debitsActivity.debitItems);
                // A new adapter starts without a listener, so the dispatcher is set again; row
                // clicks check for a null listener and ignore the tap without one.
                debitsActivity.adapter.clickListener = new ActivityCallbackDispatcher(debitsActivity, 0);
                debitsActivity.recyclerView.setAdapter(debitsActivity.adapter);
                break;
            case 1:
                AnalyzeSwotActivity swotActivity = (AnalyzeSwotActivity) target;
                swotActivity.loadSwotItems();
                swotActivity.adapter.notifyDataSetChanged();
                // The SWOT type names are read again from the TypeSwotOptions string array on each
                // rebuild.
                swotActivity.adapter = new SwotAdapter(swotActivity.getApplicationContext(), swotActivity.swotItems,
                        swotActivity.getResources().getStringArray(R.array.TypeSwotOptions));
                // StrategyDetailCallback with kind 1 handles this screen's row taps.
                swotActivity.adapter.clickListener = new StrategyDetailCallback(swotActivity, 1);
                swotActivity.recyclerView.setAdapter(swotActivity.adapter);
                break;
            case 2:
                StrategyActivity strategyActivity = (StrategyActivity) target;
                strategyActivity.loadStrategies();
                strategyActivity.adapter.notifyDataSetChanged();
                strategyActivity.adapter = new StrategyAdapter(strategyActivity.getApplicationContext(), strategyActivity.strategies);
                // ActivityCallbackDispatcher kind 3 serves this screen, while DebitsActivity uses
                // kind 0.
                strategyActivity.adapter.listener = new ActivityCallbackDispatcher(strategyActivity, 3);
                strategyActivity.recyclerView.setAdapter(strategyActivity.adapter);
                break;
            case 3:
                LawyerActivity lawyerActivity = (LawyerActivity) target;
                lawyerActivity.loadLawyers();
                lawyerActivity.adapter.notifyDataSetChanged();
                lawyerActivity.adapter = new LawyerAdapter(lawyerActivity.lawyers, lawyerActivity.officeNames, lawyerActivity.officeIds);
                // MultiItemListener takes its kind first and the activity second, the reverse of
                // the dispatcher's argument order.
                lawyerActivity.adapter.clickListener = new MultiItemListener(1, lawyerActivity);
                lawyerActivity.recyclerView.setAdapter(lawyerActivity.adapter);
                break;
            default:
                TargetActivity targetActivity = (TargetActivity) target;
                targetActivity.loadTargets();
                targetActivity.targetAdapter.notifyDataSetChanged();
                targetActivity.targetAdapter = new TargetAdapter2(targetActivity.targets);
                // TargetAdapter2 exposes listener, not clickListener, and MultiActionListener kind
                // 3 serves it.
                targetActivity.targetAdapter.listener = new MultiActionListener(3, targetActivity);
                targetActivity.recyclerView.setAdapter(targetActivity.targetAdapter);
                break;
        }
    }
}
