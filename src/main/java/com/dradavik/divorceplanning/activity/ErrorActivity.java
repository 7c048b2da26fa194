/*
 * Shows an error description passed in the "ERRORDESC" intent extra under a titled toolbar, with
 * screenshots blocked, and gives the OK button a NavClickListener. If the extra is missing,
 * getStringExtra returns null and the description view shows no text.
 */
package com.dradavik.divorceplanning.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;
import app.ui.NavClickListener;

public class ErrorActivity extends BaseActivity {

    public static final int modeNone = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        setContentView(R.layout.activity_error);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.title_error);
        TextView textDescription = findViewById(R.id.textDescription);
        Button button = findViewById(R.id.buttonOk);
        button.setOnClickListener(new NavClickListener(0, this));
        String description = getIntent().getStringExtra("ERRORDESC");
        textDescription.setText(description);
    }
}
