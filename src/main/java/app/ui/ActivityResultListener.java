/*
 * Serves a BaseActivity in two roles. As a result callback it always treats the activity as
 * AlliesActivity and ignores kind. As an item click listener it uses kind to pick PdcaActActivity
 * or RatingActivity and forwards the click unchanged. On an OK result whose NOTIFYCHANGE extra is
 * true, the allies are reloaded and a fresh adapter with its own listener is set on the list.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.AlliesActivity;
import com.dradavik.divorceplanning.activity.PdcaActActivity;
import com.dradavik.divorceplanning.activity.RatingActivity;

import app.adapters.AllyAdapter;
import app.adapters.TargetAdapter;
import app.adapters.LawyerRatingAdapter;

public final class ActivityResultListener implements ActivityResultCallback, TargetAdapter.ItemClickListener, LawyerRatingAdapter.LawyerItemListener {

    /**
     * Read only by onItemClick: 1 selects PdcaActActivity and any other value selects
     * RatingActivity.
     */
    public final int kind;

    public final BaseActivity target;

    public ActivityResultListener(final BaseActivity activity, final int kind){
        this.kind = kind;
        target = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The cast runs before the null check, so the target must be an AlliesActivity even when
        // the result is dropped.
        AlliesActivity alliesActivity = (AlliesActivity) target;
        ActivityResult activityResult = (ActivityResult) result;
        if(activityResult == null || activityResult.getResultCode()!= Activity.RESULT_OK) return;
        Intent record = activityResult.getData();
        boolean changed = record.getBooleanExtra("NOTIFYCHANGE",false);
        if(changed){
            alliesActivity.loadAllies();
            // notifyDataSetChanged() runs on the outgoing adapter before the new one is built with the
            // TypeAllyOptions labels.
            alliesActivity.alliesAdapter.notifyDataSetChanged();
            alliesActivity.alliesAdapter = new AllyAdapter(alliesActivity.allies, alliesActivity.getResources().getStringArray(R.array.TypeAllyOptions));
            // Row clicks on the new adapter go through MultiActionListener with kind 0 and this
            // activity.
            alliesActivity.alliesAdapter.clickListener = new MultiActionListener(0, alliesActivity);
            alliesActivity.alliesList.setAdapter(alliesActivity.alliesAdapter);
        }

    }

    @Override
    public final void onItemClick(View view, int position, String action) {
        switch(kind){
            case 1:
                PdcaActActivity pdcaActActivity = (PdcaActActivity)target;
                pdcaActActivity.onItemClick(view, position, action);
                break;
            default:
                RatingActivity ratingActivity = (RatingActivity)target;
                ratingActivity.onItemClick(view,position,action);
        }

    }
}
