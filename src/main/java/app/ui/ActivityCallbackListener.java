/*
 * Routes adapter item clicks and activity results to one of several screens. The screen is chosen
 * by the kind value and the untyped target given at construction. Each callback casts target to
 * the class that kind selects, so the pair must match or the cast throws ClassCastException. Item
 * clicks reach the target's own onItemClick unchanged. An OK result whose data has a true
 * NOTIFYCHANGE extra makes the target reload its data and put a fresh adapter, with a new click
 * listener, on its list.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dradavik.divorceplanning.activity.ActionActivity;
import com.dradavik.divorceplanning.activity.OfficeActivity;
import com.dradavik.divorceplanning.activity.ProcessActivity;
import com.dradavik.divorceplanning.activity.StrategyActivity;

import app.adapters.ActionAdapter;
import app.adapters.HistoricAdapter;
import app.adapters.OfficeAdapter;
import app.adapters.ProcessAdapter2;
import app.adapters.StrategyAdapter;
import app.listing.HistoricListFragment;
import app.listing.RecordListFragment;

/**
 * the actual callbacks, this class will delegate the call to the implementor activities
 *
 */

public  final class ActivityCallbackListener implements ActionAdapter.ItemClickListener, ActivityResultCallback, ProcessAdapter2.ProcessItemListener, StrategyAdapter.StrategyItemListener {

    /**
     * Selects the branch in each callback. For item clicks, 0 is ActionActivity, 2 is
     * ProcessActivity and any other value is StrategyActivity. For results, 1 is OfficeActivity
     * and any other value is HistoricListFragment.
     */
    public final int kind;
    /**
     * The screen that calls are forwarded to, held as Object so one class can serve every kind and
     * cast at each call.
     */
    public final Object target;

    public ActivityCallbackListener(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        // Only 0 and 2 are matched here; every other kind, 1 included, reaches the
        // StrategyActivity cast.
        switch(kind){
            case 0:
                ((ActionActivity)target).onItemClick(view, position, action);
                break;
            case 2:
                ((ProcessActivity)target).onItemClick(view, position, action);
                break;
            default:
                ((StrategyActivity)target).onItemClick(view, position, action);
        }

    }

    @Override
    public final void onActivityResult(Object result) {
        switch(kind){
            case 1:
                final OfficeActivity officeActivity = (OfficeActivity)target;
                final ActivityResult officeResult = (ActivityResult) result;
                // A null result, or any code other than RESULT_OK such as a cancel, leaves the
                // list as it is.
                if(officeResult == null || officeResult.getResultCode()!= Activity.RESULT_OK) return;
                Intent record = officeResult.getData();
                // The extra defaults to false, so a result without it counts as unchanged.
                boolean changed = record.getBooleanExtra("NOTIFYCHANGE",false);
                if(changed){
                    officeActivity.loadOffices();
                    // notifyDataSetChanged() is called on the outgoing adapter before a new one is built from the
                    // reloaded offices. The new adapter needs its own click listener.
                    officeActivity.officeAdapter.notifyDataSetChanged();
                    officeActivity.officeAdapter = new OfficeAdapter(officeActivity.offices);
                    // OfficeStrategyListener is given the activity, so clicks on the new rows
                    // reach it.
                    officeActivity.officeAdapter.clickListener = new OfficeStrategyListener(officeActivity);
                    officeActivity.officeList.setAdapter(officeActivity.officeAdapter);
                }
                break;

            default:
                final HistoricListFragment historicFragment = (HistoricListFragment) target;
                final ActivityResult historicResult = (ActivityResult) result;
                // Only null is dropped here; the result code is checked further down.
                if(historicResult == null) return;

                final int resultCode = historicResult.getResultCode();
                // Unlike kind 1, getActivity() runs for every non-null result, cancelled ones included,
                // before the result code is checked.
                historicFragment.getActivity();
                if(resultCode == Activity.RESULT_OK){
                    Intent response = historicResult.getData();
                    boolean historicChanged = response.getBooleanExtra("NOTIFYCHANGE",false);
                    if(historicChanged){
                        historicFragment.loadItems();
                        historicFragment.adapter.notifyDataSetChanged();
                        // The new adapter takes the static RecordListFragment.operation and the
                        // fragment's language along with the reloaded items.
                        historicFragment.adapter = new HistoricAdapter(RecordListFragment.operation,historicFragment.getAppLanguage(),historicFragment.items);
                        // Kind 5 falls to the default item-click branch of DialogCallbackListener,
                        // so row clicks come back to this fragment's onItemClick.
                        historicFragment.adapter.clickListener = new DialogCallbackListener(5, historicFragment);
                        historicFragment.recyclerView.setAdapter(historicFragment.adapter);
                    }
                }
        }
    }

}
