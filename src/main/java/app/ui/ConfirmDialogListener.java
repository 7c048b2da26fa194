/*
 * The OK label of the delete dialog: it plays the click, closes the dialog, then calls the
 * screen's delete hook.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public final class ConfirmDialogListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final AlertDialog dialog;

    public ConfirmDialogListener(BaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
        // The dialog is already dismissed when onDeleteAction runs.
        activity.onDeleteAction();
    }
}
