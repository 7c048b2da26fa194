/*
 * Closes a dialog after playing the click sound, for one of two owners chosen by kind: 0 for
 * PersonalActivity, and any other value for RecordListFragment.
 */
package app.ui;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import app.listing.RecordListFragment;
import com.dradavik.divorceplanning.activity.PersonalActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                PersonalActivity activity = (PersonalActivity) target;
                activity.playClickSound();
                dialog.dismiss();
                break;
            default:
                RecordListFragment fragment = (RecordListFragment) target;
                fragment.playClickSound();
                dialog.dismiss();
                // The fragment's onDataChanged runs only after the dialog has been dismissed, and
                // only for the fragment owner.
                fragment.onDataChanged();
                break;
        }
    }
}
