package app.ui;

import android.view.View;

/**
 * Closes the delete confirmation without deleting. Only a click sound plays, and onDeleteAction is
 * never called.
 */
public final class CancelDialogListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final androidx.appcompat.app.d_2 dialog;

    public CancelDialogListener(BaseActivity activity, androidx.appcompat.app.d_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
    }
}
