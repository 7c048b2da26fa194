package app.ui;

import android.view.View;

import app.adapters.OfficeAdapter;
import app.callbacks.SuccessListener;
import com.dradavik.divorceplanning.activity.OfficeActivity;
import com.dradavik.divorceplanning.activity.StrategyDetailActivity;

/**
 * Serves two roles through one BaseActivity field. Item clicks need an OfficeActivity and onSuccess
 * needs a StrategyDetailActivity, so each instance works for only one of them.
 */
public final class OfficeStrategyListener implements OfficeAdapter.ItemClickListener, SuccessListener {
    public final BaseActivity activity;

    public OfficeStrategyListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, String operation) {
        ((OfficeActivity) this.activity).onItemClick(v, position, operation);
    }

    @Override
    public void onSuccess() {
        StrategyDetailActivity activity = (StrategyDetailActivity)this.activity;
        // Sets the result before finish() so the caller receives it once the activity closes.
        activity.notifyChangeResult();
        activity.finish();
    }
}
