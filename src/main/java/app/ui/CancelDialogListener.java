/*
 * The Cancel label of the delete dialog: it plays the click and closes the dialog without deleting
 * anything.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

public final class CancelDialogListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final AlertDialog dialog;

    public CancelDialogListener(BaseActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
    }
}
