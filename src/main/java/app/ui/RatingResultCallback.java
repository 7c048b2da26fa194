package app.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.adapters.LawyerRatingAdapter;
import com.dradavik.divorceplanning.activity.RatingActivity;

/**
 * Reloads the rating list when a child screen returns with NOTIFYCHANGE set.
 */
public final class RatingResultCallback implements ActivityResultCallback {
    public final RatingActivity activity;

    public RatingResultCallback(RatingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // When RESULT_OK is returned, the result must carry an Intent, because getData() is
        // dereferenced directly.
        if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData().getBooleanExtra("NOTIFYCHANGE", false)) {
            activity.loadItems();
            // The old adapter's notifyDataSetChanged() runs before replacement, and the new adapter gets its listener
            // before it is attached.
            activity.adapter.notifyDataSetChanged();
            LawyerRatingAdapter ratingAdapter = new LawyerRatingAdapter(activity.items);
            activity.adapter = ratingAdapter;
            ratingAdapter.listener = new ActivityResultListener(activity, 4);
            activity.recyclerView.setAdapter(ratingAdapter);
        }
    }
}
