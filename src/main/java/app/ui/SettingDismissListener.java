/*
 * Cancel button for a settings dialog: it plays the click sound and closes the dialog, leaving all
 * data and preferences untouched.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import com.dradavik.divorceplanning.activity.SettingActivity;

public final class SettingDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SettingActivity activity;

    public SettingDismissListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.playClickSound();
        dialog.dismiss();
    }
}
