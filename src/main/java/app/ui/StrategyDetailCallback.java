/*
 * Passes item clicks from the action, SWOT and process adapters to the screen that owns them,
 * chosen by kind. An error becomes a shown message followed by closing a StrategyDetailActivity.
 * One instance can serve whichever adapter interface it is set on; the target's class alone
 * decides whether the cast in each callback succeeds.
 */
package app.ui;

import com.dradavik.divorceplanning.activity.ActionActivity;
import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;
import com.dradavik.divorceplanning.activity.ProcessActivity;
import com.dradavik.divorceplanning.activity.StrategyDetailActivity;

import android.view.View;

import app.adapters.ActionAdapter;
import app.adapters.SwotAdapter;
import app.adapters.ProcessAdapter2;
import app.callbacks.ErrorListener;

/**
 * target is typed BaseActivity here. kind 0 is ActionActivity, 1 is AnalyzeSwotActivity and any
 * other value is ProcessActivity. onError always casts to StrategyDetailActivity.
 */
public final class StrategyDetailCallback implements ActionAdapter.ItemClickListener, SwotAdapter.ItemClickListener, ProcessAdapter2.ProcessItemListener, ErrorListener {
    public final int kind;
    public final BaseActivity activity;

    public StrategyDetailCallback(final BaseActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        // The three adapter interfaces share this onItemClick signature, so one switch covers them
        // all, and position and action arrive unchanged.
        switch(kind){
            case 0:
                ActionActivity actionActivity = (ActionActivity)activity;
                actionActivity.onItemClick(view,position,action);
                break;

            case 1:
                AnalyzeSwotActivity analyzeSwotActivity = (AnalyzeSwotActivity)activity;
                analyzeSwotActivity.onItemClick(view,position,action);
                break;

            default:
                ProcessActivity processActivity = (ProcessActivity)activity;
                processActivity.onItemClick(view, position, action);
                break;
        }

    }



    @Override
    public final void onError(String errorMessage) {
        // kind plays no part here; the message is shown before finish().
        StrategyDetailActivity strategyDetailActivity = (StrategyDetailActivity) activity;
        strategyDetailActivity.showError(errorMessage);
        strategyDetailActivity.finish();
    }
}
