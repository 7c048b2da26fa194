/*
 * A shared base for the app's screens. readOperation copies the OPERATION extra into a static mode
 * and calls the matching start-up hook. handleOperation later acts on that stored mode when the
 * user presses the action button. A delete goes through a confirm dialog, and only its OK label,
 * via ConfirmDialogListener, calls onDeleteAction. The class also holds helpers for settings,
 * locale, the toolbar, keyboard watching, error screens and the click sound, and both Back and the
 * toolbar home button call onExitAction before finishing.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.util.MessageHelper;
import app.divorce.model.AppSettings;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.ErrorActivity;

import java.util.Locale;
import java.util.Objects;

/**
 * Base screen that maps the OPERATION extra to create, update, read and delete hooks. Subclasses
 * override the empty hooks they need.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The click listeners set this to true before they open another screen, so later taps do
     * nothing. Nothing in this class sets it back to false.
     */
    public boolean busy = false;

    // [ATTRIBUTES]
    public static String operation;

    /**
     * Static, so one id is shared by every screen. It is written only through setLastId here.
     */
    public static long lastId;

    public static void setLastId(long id) {
        lastId = id;
    }

    // [APP CONTROL]

    public final boolean checkConnection() {
        // Reads only the questionsEnabled setting, not network state. When that setting is off,
        // message 14 is shown and the method returns false.
        AppSettings preference = new AppSettings(getApplicationContext());
        if (!preference.questionsEnabled) {
            MessageHelper.show(this, 14);
            return false;
        }

        return true;
    }

    // [OPERATIONS CONTROL]

    public final void handleOperation() {
        // operation is static, so this sees the mode from the latest readOperation call in any
        // screen. A null mode closes the screen without a sound, while any non-null mode plays the
        // click first.
        if (operation == null) {
            finish();
        } else {
            playClickSound();
            switch (operation) {
                case "C":
                    onCreateAction();
                    break;
                case "U":
                    onUpdateAction();
                    break;
                case "R":
                    onReadAction();
                    break;
                case "D":
                    // The dialog only asks. The delete happens when ConfirmDialogListener calls
                    // onDeleteAction, and Cancel just closes the dialog.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    LayoutInflater inflater = getLayoutInflater();
                    @SuppressLint("InflateParams")
                    View view = inflater.inflate(R.layout.dialog_delete, null);
                    alert.setView(view);
                    TextView labelCancel = view.findViewById(R.id.textDialogCancel);
                    TextView labelOk = view.findViewById(R.id.textDialogOk);

                    AlertDialog dialog = alert.create();
                    // requireNonNull throws if the dialog has no window. The transparent
                    // background lets the inflated layout's own shape show.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // Touches outside do not close the dialog, so it ends through one of its two
                    // labels or Back.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    labelCancel.setOnClickListener(new CancelDialogListener(this, dialog));
                    labelOk.setOnClickListener(new ConfirmDialogListener(this, dialog));

                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    public final void readOperation() {
        // The known modes are "C", "U", "R" and "D". A missing or unknown extra finishes the
        // screen and calls no hook.
        operation = getIntent().getStringExtra("OPERATION");
        if (operation == null) {
            finish();
        } else {
            switch (operation) {
                case "C":
                    onCreateOperation();
                    break;
                case "U":
                    onUpdateOperation();
                    break;
                case "R":
                    onReadOperation();
                    break;
                case "D":
                    onDeleteOperation();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * readOperation calls these start-up hooks once, for the matching mode. They do nothing unless
     * a subclass overrides them.
     */
    public void onCreateOperation() {

    }

    public void onUpdateOperation() {

    }

    public void onReadOperation() {

    }

    public void onDeleteOperation() {

    }

    /**
     * handleOperation calls these when the user acts. onDeleteAction comes instead from the
     * confirm dialog's OK label.
     */
    public void onCreateAction() {

    }

    public void onUpdateAction() {

    }

    public void onReadAction() {

    }

    public void onDeleteAction() {

    }

    // [INTENT CONTROL]

    public void showError(String description) {
        // The text travels as the ERRORDESC extra. This screen stays open beneath the error
        // screen.
        Intent intent = new Intent(getApplicationContext(), ErrorActivity.class);
        intent.putExtra("ERRORDESC", description);
        startActivity(intent);
    }

    public final void preventScreenshots() {
        // FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public final void notifyChangeResult() {
        // This only sets the result. The caller must still finish before the launching screen
        // receives NOTIFYCHANGE true.
        Intent data = new Intent();
        data.putExtra("NOTIFYCHANGE", true);
        setResult(Activity.RESULT_OK, data);
    }

    // [LOCALE CONTROL]

    @SuppressLint("ObsoleteSdkInt")
    public Context createLocaleContext(Context context, String localeValue) {
        Configuration config = context.getResources().getConfiguration();
        // The value is used as a bare language code, so "pt" gives a Locale with no country. On
        // API 24 and later setLocale is used, and older versions set the field directly.
        Locale newLocale = new Locale(localeValue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(newLocale);
        } else {
            config.locale = newLocale;
        }
        context = context.createConfigurationContext(config);
        return context;
    }

    // The detail forms and the other screens that don't wrap their base context themselves get the
    // stored language here, as the list screens do in their own attachBaseContext.
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(createLocaleContext(base, new AppSettings(base).appLanguage));
    }

    // [SETTING CONTROL]

    public final String getAppLanguage() {
        return new AppSettings(getApplicationContext()).appLanguage;
    }

    // [ACTION BAR CONTROL]

    public final void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only after a toolbar has been set, so these calls must
        // follow setSupportActionBar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // [KEYBOARD CONTROL]

    public void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The listener fires on every layout pass of the view tree and calls one of the two keyboard
     * hooks each time, not only when the state changes.
     */
    public final void watchKeyboard(LinearLayout layout) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, layout));
    }

    public void onKeyboardShown() {

    }

    public void onKeyboardHidden() {

    }

    // [INTERFACE CONTROL]

    @Override
    public final void onBackPressed() {
        // The sound and onExitAction run before finish, so a subclass's exit work still sees an
        // open screen.
        playClickSound();
        onExitAction();
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like Back, but it returns true to consume the event and does not call
        // super.
        if (id == android.R.id.home) {
            playClickSound();
            onExitAction();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // [INTERFACE METHODS]

    public void onExitAction() {

    }

    public final void playClickSound() {
        AppSettings preferences = new AppSettings(getApplicationContext());
        // The sound plays only when appSound is exactly "1". Any other value is silent.
        if (!preferences.appSound.equals("1")) {
            return;
        }
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioService.playSoundEffect(AudioManager.FX_KEY_CLICK, 1);
    }

}
