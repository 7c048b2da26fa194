/*
 * Asks the user's stored security question and opens the main screen only when the typed answer
 * matches the stored one. onCreate hides the status bar, binds the answer field and the button,
 * and reads the question index and the answer from AppSettings. The button listener and the Enter
 * key both lead to buttonContinue, which compares the two answers and then either warns or moves
 * on.
 */
package com.dradavik.divorceplanning.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.util.MessageHelper;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dradavik.divorceplanning.R;

import app.divorce.model.AppSettings;
import app.ui.BaseActivity;
import app.ui.NavClickListener;

/**
 * Reset activity.
 *
 * Shows the user's security question and checks the answer before
 * opening the main screen.
 */
public class ResetActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public EditText answerInput;
    public TextView questionText;
    public String securityAnswer;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Read the last used locale and apply
        AppSettings appSettings = new AppSettings(newBase);
        String localeLanguage = appSettings.appLanguage;
        super.attachBaseContext(createLocaleContext(newBase, localeLanguage));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();

        // Bind UI view
        setContentView(R.layout.activity_reset);
        // Hide status bar:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API level R the insets controller hides the status bar; older levels fall back
            // to the full-screen window flag below.
            WindowInsetsController windowInsetsController = getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }
        } else {
            // Same as above but deprecated
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        answerInput = findViewById(R.id.editAnswer);
        questionText = findViewById(R.id.textQuestion);
        FloatingActionButton fab = findViewById(R.id.bottomFab);
        fab.setOnClickListener(new NavClickListener(3, this));

        // Read current settings
        AppSettings appSettings = new AppSettings(getApplicationContext());
        this.securityAnswer = appSettings.resetAnswer;
        String[] questions = new String[10];
        questions[0] = "";
        questions[1] = getString(R.string.setting_security_question1);
        questions[2] = getString(R.string.setting_security_question2);
        questions[3] = getString(R.string.setting_security_question3);
        questions[4] = getString(R.string.setting_security_question4);
        questions[5] = getString(R.string.setting_security_question5);
        // resetQuestion is parsed as an index into questions, where 1 to 5 select a question text.
        questionText.setText(questions[Integer.parseInt(appSettings.resetQuestion)]);
    }

    // Handle any keyboard Enter...
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter runs the same check as the button, and the key event is still passed to the
        // superclass afterwards.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            View rootView = findViewById(android.R.id.content).getRootView();
            buttonContinue(rootView);
        }
        return super.onKeyUp(keyCode, event);
    }

    // Click handler for the continue button: checks the security answer
    public void buttonContinue(View v){
        closeKeyboard(v);
        // Both answers are upper-cased and trimmed, so " paris" matches a stored "Paris ". An
        // empty entry is always rejected, whatever answer is stored.
        String enteredAnswer = answerInput.getText().toString().toUpperCase().trim();
        String storedAnswer = securityAnswer.toUpperCase().trim();
        boolean correctAnswer = !enteredAnswer.isEmpty() && enteredAnswer.equals(storedAnswer);
        if(!correctAnswer){
            answerInput.requestFocus();
            MessageHelper.show(this, 2);
            return;
        }
        // Finishing after starting the main screen removes this screen from the back stack, so
        // Back does not return to the question.
        Intent intent = new Intent(getApplicationContext(),
            MainActivity.class);
        startActivity(intent);
        finish();
    }
}
