/*
 * Forwards list-item clicks from five adapter listener interfaces to the activity that owns the
 * list, chosen by the kind code given at construction. One object can stand in for the debit,
 * income, office, strategy or target listener. onItemClick casts the stored BaseActivity to the
 * activity type that matches kind and passes the view, position and operation on unchanged.
 */
package app.ui;

import android.view.View;

import app.adapters.DebitAdapter;
import app.adapters.IncomeAdapter;
import app.adapters.OfficeAdapter;
import app.adapters.StrategyAdapter;
import app.adapters.TargetAdapter2;
import com.dradavik.divorceplanning.activity.DebitsActivity;
import com.dradavik.divorceplanning.activity.IncomeActivity;
import com.dradavik.divorceplanning.activity.OfficeActivity;
import com.dradavik.divorceplanning.activity.StrategyActivity;
import com.dradavik.divorceplanning.activity.TargetActivity;

public final class ActivityCallbackDispatcher
        implements StrategyAdapter.StrategyItemListener, DebitAdapter.ItemClickListener, IncomeAdapter.ItemClickListener,
        OfficeAdapter.ItemClickListener, TargetAdapter2.TargetItemListener {
    /**
     * Selects the cast target: 0 debits, 1 income, 2 office, 3 strategy, and any other value
     * target.
     */
    public final int kind;
    public final BaseActivity activity;

    public ActivityCallbackDispatcher(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, String operation) {
        switch (kind) {
            case 0:
                ((DebitsActivity) this.activity).onItemClick(v, position, operation);
                break;
            case 1:
                ((IncomeActivity) this.activity).onItemClick(v, position, operation);
                break;
            case 2:
                ((OfficeActivity) this.activity).onItemClick(v, position, operation);
                break;
            case 3:
                ((StrategyActivity) this.activity).onItemClick(v, position, operation);
                break;
            // Every kind outside 0 to 3 lands here, so the stored activity must then be a
            // TargetActivity or the cast throws ClassCastException.
            default:
                ((TargetActivity) this.activity).onItemClick(v, position, operation);
                break;
        }
    }
}
