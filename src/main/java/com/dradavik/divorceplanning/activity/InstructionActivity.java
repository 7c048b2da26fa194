/*
 * Shows a help screen whose body is one string resource rendered as HTML, with screenshots blocked
 * and the toolbar title taken from a string resource. The saved app language is applied to the
 * context before any resource is read.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.divorce.model.AppSettings;
import app.ui.BaseActivity;
import app.ui.HtmlUtils;

import com.dradavik.divorceplanning.R;

import androidx.appcompat.app.ActionBar;

import java.util.Objects;

public class InstructionActivity extends BaseActivity {

    public TextView htmlView;

    @Override
    public final void attachBaseContext(Context newBase) {
        AppSettings appSettings = new AppSettings(newBase);
        // attachBaseContext runs before onCreate, so wrapping the base context in the language
        // stored in AppSettings makes the later getString calls resolve in that language.
        super.attachBaseContext(createLocaleContext(newBase, appSettings.appLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_instruction);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(R.string.menu_star);
        htmlView = findViewById(R.id.textHtml);
        String html = getString(R.string.instrunctions);

        // From API 24 the HtmlUtils helper converts the markup; older versions fall back to the
        // single-argument Html.fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlView.setText(HtmlUtils.fromHtml(html));
        }
        else
        {
            htmlView.setText(Html.fromHtml(html));
        }
    }
}
