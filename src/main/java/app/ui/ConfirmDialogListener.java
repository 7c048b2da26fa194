package app.ui;

import android.view.View;

/**
 * The dialog is dismissed first, so onDeleteAction runs with it already closed.
 */
public final class ConfirmDialogListener implements View.OnClickListener {

    public final BaseActivity activity;
    public final androidx.appcompat.app.d_2 dialog;

    public ConfirmDialogListener(BaseActivity activity, androidx.appcompat.app.d_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
        activity.onDeleteAction();
    }
}
