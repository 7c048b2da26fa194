/*
 * Routes a click to one of five targets, chosen by the type number, and casts target to the class
 * that branch expects. Type 0 runs the historic form's handleOperation, type 1 starts biometric
 * login on the login screen, and type 2 opens the rating form in create mode. Type 3 and any other
 * type pass the tapped row's position to its adapter's listener, as "D" or "U". After a successful
 * biometric check, BiometricCallback moves on to the main screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.util.MessageHelper;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.adapters.PatrimonyAdapter;
import app.adapters.SwotAdapter;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.HistoricDetailActivity;
import com.dradavik.divorceplanning.activity.LoginActivity;
import com.dradavik.divorceplanning.activity.RatingActivity;
import com.dradavik.divorceplanning.activity.RatingDetailActivity;

import java.util.concurrent.Executor;

public final class AuthClickListener implements View.OnClickListener {

    public final int type;

    public final Object target;

    public AuthClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                HistoricDetailActivity historicDetailActivity = (HistoricDetailActivity) target;
                // fabAction is unclickable only while handleOperation runs.
                historicDetailActivity.fabAction.setClickable(false);
                historicDetailActivity.handleOperation();
                historicDetailActivity.fabAction.setClickable(true);
                break;
            case 1:
                LoginActivity loginActivity = (LoginActivity) target;
                // canAuthenticate returns 0 (BiometricManager.BIOMETRIC_SUCCESS) only when a
                // prompt can be shown. Any other status shows a message and no prompt.
                int status = BiometricManager.from(loginActivity).canAuthenticate();
                if (status != 0) {
                    // The nested choice maps status to message id: 1 shows 92, 11 shows 93, 12
                    // shows 91, and any other non-zero status shows 94.
                    MessageHelper.show(loginActivity, status != 1 ? status != 11 ? status != 12 ? 94 : 91 : 93 : 92);
                } else {
                    // Callbacks run on the main thread, so BiometricCallback can start and finish
                    // activities directly.
                    Executor executor = ContextCompat.getMainExecutor(loginActivity);
                    BiometricCallback callback = new BiometricCallback(loginActivity);
                    String title = loginActivity.getApplicationContext().getString(R.string.app_name);
                    String description = loginActivity.getApplicationContext().getString(R.string.message90);
                    // PromptInfo.Builder.build throws if no negative button text is set while
                    // device credentials are not allowed, so this text is required.
                    String negativeText = loginActivity.getApplicationContext().getString(R.string.negative_button);
                    // The subtitle is always empty.
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(title)
                            .setSubtitle("")
                            .setDescription(description)
                            .setNegativeButtonText(negativeText)
                            .build();
                    // The prompt's fragment is found by its tag, so repeated taps reuse one
                    // fragment. After onSaveInstanceState no prompt is shown and only a log line
                    // is written.
                    new BiometricPrompt(loginActivity, executor, callback).authenticate(promptInfo);
                }
                break;
            case 2:
                RatingActivity ratingActivity = (RatingActivity) target;
                // This listener does not make createButton clickable again. The rating form's
                // result returns through launcher.
                ratingActivity.createButton.setClickable(false);
                ratingActivity.playClickSound();
                Intent detailIntent = new Intent(ratingActivity.getApplicationContext(), RatingDetailActivity.class);
                detailIntent.putExtra("OPERATION", "C");
                ratingActivity.launcher.launch(detailIntent);
                break;
            case 3:
                SwotAdapter.SwotViewHolder swotViewHolder = (SwotAdapter.SwotViewHolder) target;
                // A null listener means the tap is ignored. The position passed on may be -1 if
                // the holder is unbound.
                SwotAdapter.ItemClickListener itemClickListener = swotViewHolder.adapter.clickListener;
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, swotViewHolder.getAdapterPosition(), "D");
                break;
            default:
                PatrimonyAdapter.PatrimonyViewHolder patrimonyViewHolder = (PatrimonyAdapter.PatrimonyViewHolder) target;
                PatrimonyAdapter.PatrimonyItemListener patrimonyItemListener = patrimonyViewHolder.adapter.listener;
                if (patrimonyItemListener != null)
                    patrimonyItemListener.onItemClick(view, patrimonyViewHolder.getAdapterPosition(), "U");
                break;
        }
    }
}
