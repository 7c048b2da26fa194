/*
 * Click handler for a dialog button on MainActivity: it plays the activity's click sound and then
 * dismisses the dialog it was created with.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dradavik.divorceplanning.activity.MainActivity;

public final class MainDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public final AlertDialog dialog;

    public MainDismissListener(final MainActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.playClickSound();
        dialog.dismiss();
    }
}
