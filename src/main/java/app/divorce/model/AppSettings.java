/*
 * Keeps the app's stored settings in public fields backed by the default SharedPreferences. The
 * constructor reads every setting_app_* key. When the stored date is missing or empty, it treats
 * the settings as never saved and calls saveDefaults. saveDefaults overwrites the in-memory fields
 * with first-run values and writes all of them back under the same keys, so the fields and storage
 * match afterwards. Nothing else in this class writes a changed field back to storage.
 */
package app.divorce.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;

import app.util.CurrencyUtils;

public final class AppSettings {

    public Context context;
    public String appVersion = "";
    public String appDate = "";
    public String appLanguage = "";
    public String appSound = "";
    public String appTime = "";
    public boolean securityEnabled = false;
    public String securityPin = "";
    public String resetQuestion = "";
    public String resetAnswer = "";
    public boolean questionsEnabled = false;
    public String versionCode = "";

    /**
     * The annotation silences the lint warning about calling commit. This needs context set, which
     * the constructor does before it can reach this call.
     */
    @SuppressLint("ApplySharedPref")
    public final void saveDefaults() {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPreferences.edit();
        // Every field except versionCode is reset here. versionCode is written back with whatever
        // value it already holds, which is the value the constructor read.
        appVersion = "1.0.0";
        appDate = CurrencyUtils.currentDate();
        // Time of day in 24-hour form, formatted with the default locale.
        appTime = new SimpleDateFormat("HH:mm:ss").format(System.currentTimeMillis());
        appLanguage = "en";
        appSound = "1";
        securityEnabled = false;
        questionsEnabled = false;
        securityPin = "";
        resetQuestion = "1";
        resetAnswer = "";
        editor.putString("setting_app_version", appVersion);
        editor.putString("setting_app_date", appDate);
        editor.putString("setting_app_time", appTime);
        editor.putString("setting_app_language", appLanguage);
        editor.putString("setting_app_sound", appSound);
        editor.putBoolean("setting_app_security_activate", securityEnabled);
        editor.putString("setting_app_security_pin", securityPin);
        editor.putString("setting_app_reset_question", resetQuestion);
        editor.putString("setting_app_reset_answer", resetAnswer);
        editor.putBoolean("setting_app_questions", questionsEnabled);
        editor.putString("setting_app_version_code", versionCode);
        // apply queues an asynchronous write, and commit then writes synchronously, so the values
        // are stored by the time the method returns.
        editor.apply();
        editor.commit();
    }

    public AppSettings(Context appContext) {
        boolean dateValid;
        SharedPreferences sharedPreferences;
        context = appContext;
        try {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            appVersion = sharedPreferences.getString("setting_app_version", "");
            appDate = sharedPreferences.getString("setting_app_date", "");
            appTime = sharedPreferences.getString("setting_app_time", "");
            appLanguage = sharedPreferences.getString("setting_app_language", "");
            appSound = sharedPreferences.getString("setting_app_sound", "");
            securityEnabled = sharedPreferences.getBoolean("setting_app_security_activate", false);
            securityPin = sharedPreferences.getString("setting_app_security_pin", "");
            resetQuestion = sharedPreferences.getString("setting_app_reset_question", "");
            resetAnswer = sharedPreferences.getString("setting_app_reset_answer", "");
            questionsEnabled = sharedPreferences.getBoolean("setting_app_questions", false);
            versionCode = sharedPreferences.getString("setting_app_version_code", "");
            // A null or empty date is the first-run signal. Any non-empty date skips the defaults,
            // whatever its content.
            dateValid = true;
            if (appDate != null) {
                if (appDate.length() == 0) {
                    dateValid = false;
                }
            } else {
                dateValid = false;
            }
            if (!dateValid) {
                saveDefaults();
            }
        } catch (Exception ex) {
            // On any failure, the fields keep what was read before the exception and the rest stay
            // at their initial values. saveDefaults is not retried.
            ex.printStackTrace();
        }
    }

}
