/*
 * Settings screen that applies the chosen language to its own context and offers a language
 * spinner, a sound switch and four text links, each handed to its own click listener. It also
 * hosts a preference fragment built from R.xml.setting. Picking a different language writes it to
 * the default shared preferences and starts the activity again, so attachBaseContext runs with the
 * new language. onExitAction checks the security fields and switches security off when they are
 * incomplete.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import app.util.TextFieldUtils;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import binding.AnswerInputBinder;

import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.MenuClickListener;
import app.ui.ListClickListener;
import app.ui.ViewClickHandler2;
import app.ui.NavigationClickListener;

import app.adapters.LanguageAdapter;

import languages.LanguageList;

import app.divorce.model.AppSettings;

import java.util.Locale;

import app.actions.ActionClickListener;

public class SettingActivity extends BaseActivity
{
    public static final int DEFAULT_CODE = 0;

    public Spinner languageSpinner;

    public Switch soundSwitch;

    /**
     * Parallel arrays of codes, flags and names; a spinner position indexes all three, so they
     * must keep the same order.
     */
    public LanguageList languages;

    @Override
    public final void attachBaseContext(Context base)
    {
        // Same language wrapping as the other screens, but through this class's own
        // createLocaleContext override below.
        super.attachBaseContext(createLocaleContext(base, new AppSettings(base).appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.preventScreenshots();

        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        super.setupToolbar(toolbar);

        getSupportActionBar().setTitle(R.string.setting);

        TextView aboutText = findViewById(R.id.textAbout);

        TextView policyText = findViewById(R.id.textPrivacy);
        policyText.setOnClickListener(new MenuClickListener(3, this));

        TextView termsText = findViewById(R.id.textTerm);
        termsText.setOnClickListener(new ListClickListener(4, this));

        TextView deleteText = findViewById(R.id.textDelete);
        deleteText.setOnClickListener(new ViewClickHandler2(3, this));

        TextView siteText = findViewById(R.id.textSite);
        siteText.setOnClickListener(new NavigationClickListener(2, this));

        languages = new LanguageList(getApplicationContext());

        languageSpinner = findViewById(R.id.spinnerLanguage);

        AppSettings appSettings = new AppSettings(getApplicationContext());
        String appLanguage = appSettings.appLanguage;

        // Position 0 is used when no code matches the stored language; the comparison upper-cases
        // both sides, so case differences still match.
        int defaultLanguage = 0;
        for (int i = 0; i < languages.codes.length; i++)
        {
            if (languages.codes[i].toUpperCase().equals(appLanguage.toUpperCase()))
            {
                defaultLanguage = i;
                break;
            }
        }

        languageSpinner.setAdapter(
                new LanguageAdapter(getApplicationContext(), languages.flags, languages.names));
        // The selection is set before the listener is attached.
        languageSpinner.setSelection(defaultLanguage);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                AppSettings appSettings = new AppSettings(getApplicationContext());

                String language = languages.codes[position];
                // When the chosen code equals the stored one, nothing is written and no restart
                // happens, which covers the spinner reporting the entry selected above.
                if (appSettings.appLanguage.equals(language))
                    return;

                appSettings.appLanguage = language;
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appSettings.context).edit();
                editor.putString("setting_app_language", appSettings.appLanguage);
                editor.apply();
                editor.commit();

                // The activity is finished and started again so that the new instance attaches a
                // context built with the new language.
                Intent refresh = new Intent(getApplicationContext(), SettingActivity.class);
                finish();
                startActivity(refresh);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment fills the R.id.settings container; replace drops any fragment already
        // there.
        fragmentTransaction.replace(R.id.settings, new SettingsFragment(), null);
        fragmentTransaction.commit();

        soundSwitch = findViewById(R.id.switchSound);
        // The switch shows on only when the stored sound value is exactly "1".
        soundSwitch.setChecked(new AppSettings(getApplicationContext()).appSound.equals("1"));
        soundSwitch.setOnClickListener(new ActionClickListener(6, this));
    }

    @Override
    public final Context createLocaleContext(Context context, String appLanguage)
    {
        // The locale is built from the bare language code, with no country.
        Locale locale = new Locale(appLanguage);

        Configuration configuration = context.getResources().getConfiguration();
        // From API 24 (N) the locale is set through setLocale; older versions assign the
        // deprecated locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            configuration.setLocale(locale);
        }
        else
        {
            configuration.locale = locale;
        }

        // createConfigurationContext returns a new context with this configuration; the context
        // passed in is not replaced.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Preference fragment inflated from R.xml.setting. After choosing the root screen, it assigns
     * TextFieldUtils and AnswerInputBinder instances to the PIN and reset-answer preferences.
     */
    public static class SettingsFragment extends androidx.preference.PreferenceFragmentCompat
    {
        public static final int DEFAULT_INDEX = 0;

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
        {
            // Inflate the preference hierarchy and attach it as the root screen. With a rootKey, the
            // preference under that key becomes the root; it must itself be a PreferenceScreen.
            setPreferencesFromResource(R.xml.setting, rootKey);

            PreferenceGroup screen = getPreferenceScreen();
            // Both keys must exist in R.xml.setting. A missing key or a null root yields null
            // here, and the listener call then throws NullPointerException.
            EditTextPreference preference = (EditTextPreference) (screen == null ? null : screen.findPreference("setting_app_security_pin"));
            preference.setOnBindEditTextListener(new TextFieldUtils());

            // The root is fetched again for the second key, with the same null handling as above.
            screen = getPreferenceScreen();
            preference = (EditTextPreference) (screen != null ? screen.findPreference("setting_app_reset_answer") : null);
            preference.setOnBindEditTextListener(new AnswerInputBinder());
        }
    }

    // Turn security off when the PIN or the reset answer is incomplete
    @Override
    public final void onExitAction()
    {
        // Returns early when security is already off, so nothing is written.
        AppSettings appSettings = new AppSettings(getApplicationContext());
        if (!appSettings.securityEnabled)
            return;

        // Security stays on only with a PIN of exactly four characters and a reset answer of at
        // least four. For example, a PIN of "123" or a three-character answer writes false to
        // "setting_app_security_activate". Only the stored preference changes; this appSettings
        // object keeps its values.
        if (appSettings.securityPin == null
                || appSettings.securityPin.length() != 4
                || appSettings.resetAnswer == null
                || appSettings.resetAnswer.length() < 4)
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appSettings.context).edit();
            editor.putBoolean("setting_app_security_activate", false);
            editor.apply();
            editor.commit();
        }
    }
}
