package app.ui;

import android.view.View;

import com.dradavik.divorceplanning.activity.AnalyzeSwotActivity;

/**
 * Close button for a dialog on AnalyzeSwotActivity: plays the click sound and dismisses, with no
 * other effect.
 */
public final class AnalyzeSwotDismissListener implements View.OnClickListener {
    public final androidx.appcompat.app.d_2 dialog;
    public final AnalyzeSwotActivity activity;

    public AnalyzeSwotDismissListener(AnalyzeSwotActivity activity, androidx.appcompat.app.d_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = this.activity;
        g.r dialog = this.dialog;
        int index = AnalyzeSwotActivity.modeNone;
        activity.playClickSound();
        dialog.dismiss();
    }
}
