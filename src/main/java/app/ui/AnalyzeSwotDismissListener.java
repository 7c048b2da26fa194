/*
 * Dismiss button for a dialog on the SWOT analysis screen: it plays the click sound and closes the
 * dialog without touching any data.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;

public final class AnalyzeSwotDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final AnalyzeSwotActivity activity;

    public AnalyzeSwotDismissListener(AnalyzeSwotActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
    }
}
