/*
 * Abstract base fragment that routes a one-letter operation code to overridable hooks, all of them
 * empty by default. dispatchOperation plays the click sound, then calls the read, update or create
 * action hook, or for "D" shows a delete confirmation dialog with separate listeners on its two
 * buttons. applyOperation maps the same codes to the request hooks, with no sound. rootView,
 * operation and recordId are static, so every instance and subclass shares one value, and the
 * latest write replaces it.
 */
package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dradavik.divorceplanning.R;

import app.divorce.model.AppSettings;
import app.ui.DialogClickListener;
import app.ui.SetupClickListener;

public abstract class RecordListFragment extends Fragment {

    // Data
    public static View rootView;
    /**
     * When null, both dispatch methods return at once; any code other than R, U, C or D matches
     * nothing and does nothing.
     */
    public static String operation;
    public static long recordId;

    public void onReadRequested() {
    }

    public void onUpdateRequested() {
    }

    public void onCreateRequested() {
    }

    public void onDeleteRequested() {
    }

    public void onReadAction(){
    }

    public void onUpdateAction(){
    }

    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }

    public void onDataChanged() {
    }

    public void onConfirmCreate() {
    }

    public final void dispatchOperation() {
        if (operation == null) {
            return;
        }
        // The sound plays before the switch, so an unknown code still clicks.
        playClickSound();
        switch (operation) {
            case "R":
                onReadAction();
                break;
            case "U":
                onUpdateAction();
                break;
            case "C":
                onConfirmCreate();
                break;
            case "D":
                // Ask for Confirmation Before Deleting
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete, null);

                // Set Layout on Alert Dialog Elements
                builder.setView(dialogView);

                TextView dialogCancel = dialogView.findViewById(R.id.textDialogCancel);
                TextView dialogOk = dialogView.findViewById(R.id.textDialogOk);

                // Create and Display Dialog
                AlertDialog dialog = builder.create();
                // The transparent window background leaves only the inflated layout visible, and
                // the soft keyboard is asked to show while the dialog is up; touches outside the
                // dialog do not dismiss it.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                // The listeners are attached after show; each gets this fragment and the dialog.
                dialogCancel.setOnClickListener(new SetupClickListener(this, dialog, 1));

                dialogOk.setOnClickListener(new DialogClickListener(this, dialog, 1));
                break;
            default:
                break;
        }
    }

    public final void applyOperation() {
        if (operation == null) {
            return;
        }
        switch (operation) {
            case "R":
                onReadRequested();
                break;
            case "U":
                onUpdateRequested();
                break;
            case "C":
                onCreateRequested();
                break;
            case "D":
                onDeleteRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Settings are read anew on each call, and the click plays at full volume only when appSound
     * is exactly "1". getActivity must return an attached activity here.
     */
    public final void playClickSound() {

        AppSettings options = new AppSettings(getActivity());
        if (!options.appSound.equals("1")) {
            return;
        }

        // Play Default Click Sound in Android
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(SoundEffectConstants.CLICK, 1.0F);
    }

    /**
     * Language is loaded from a fresh AppSettings on each call, with no caching.
     */
    public final String getAppLanguage() {
        AppSettings options = new AppSettings(getActivity());
        return options.appLanguage;
    }
}
