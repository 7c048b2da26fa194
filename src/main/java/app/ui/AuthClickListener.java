package app.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.adapters.PatrimonyAdapter;
import app.adapters.SwotAdapter;

import com.dradavik.divorceplanning.R;
import com.dradavik.divorceplanning.activity.HistoricDetailActivity;
import com.dradavik.divorceplanning.activity.LoginActivity;
import com.dradavik.divorceplanning.activity.RatingActivity;
import com.dradavik.divorceplanning.activity.RatingDetailActivity;

import java.util.concurrent.Executor;

/**
 * type 0 to 3 selects a branch. Any other value is treated as a PatrimonyViewHolder and reports
 * "U".
 */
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
                // actionButton is unclickable only while handleOperation runs.
                historicDetailActivity.actionButton.setClickable(false);
                historicDetailActivity.handleOperation();
                historicDetailActivity.actionButton.setClickable(true);
                break;
            case 1:
                LoginActivity loginActivity = (LoginActivity) target;
                int status = new androidx.biometric.t_2(new androidx.biometric.t_2.c_2(loginActivity)).a();
                // A nonzero status skips the prompt: 1 maps to 92, 11 to 93, 12 to 91 and any
                // other nonzero status to 94.
                if (status != 0) {
                    androidx.activity.o_2.f(loginActivity, status != 1 ? status != 11 ? status != 12 ? 94 : 91 : 93 : 92);
                } else {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Executor executor;
                    // From API 28 the executor comes from the activity. Below that it is built
                    // around a Handler on the activity's main looper.
                    if (sdkInt >= 28) {
                        executor = f0.a_2.e_2.a(loginActivity);
                    } else {
                        Handler handler = new Handler(loginActivity.getMainLooper());
                        executor = new m0.h_2(handler);
                    }
                    BiometricCallback callback = new BiometricCallback(loginActivity);
                    if (executor == null) {
                        throw new IllegalArgumentException("Executor must not be null.");
                    }
                    androidx.fragment.app.k0_2 fragmentManager = loginActivity.B();
                    androidx.biometric.a0_2 viewModel = new androidx.lifecycle.l0_2(loginActivity).a(androidx.biometric.a0_2.class);
                    viewModel.d = executor;
                    viewModel.e = callback;
                    String title = loginActivity.getApplicationContext().getString(R.string.app_name);
                    String description = loginActivity.getApplicationContext().getString(R.string.message90);
                    String negativeText = loginActivity.getApplicationContext().getString(R.string.negative_button);
                    // This and the checks below throw IllegalArgumentException out of onClick
                    // instead of logging.
                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("Title must be set and non-empty.");
                    }
                    if (!androidx.biometric.d_2.b(0)) {
                        throw new IllegalArgumentException("Authenticator combination is unsupported on API " + sdkInt
                                + ": " + String.valueOf(0));
                    }
                    if (TextUtils.isEmpty(negativeText)) {
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }
                    TextUtils.isEmpty(negativeText);
                    // The second argument, the subtitle, is always empty.
                    androidx.biometric.y_2 promptInfo = new androidx.biometric.y_2(title, "", description, negativeText);
                    String error;
                    if (fragmentManager == null) {
                        error = "Unable to start authentication. Client fragment manager was null.";
                    } else {
                        if (!fragmentManager.P()) {
                            // The fragment is found by its tag, so repeated taps reuse one
                            // fragment. A new one is added under the same tag only when none
                            // exists.
                            androidx.biometric.f biometricFragment = (androidx.biometric.f) fragmentManager.E("androidx.biometric.BiometricFragment");
                            if (biometricFragment == null) {
                                biometricFragment = new androidx.biometric.f();
                                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                                transaction.f(0, biometricFragment, "androidx.biometric.BiometricFragment", 1);
                                transaction.d(true);
                                fragmentManager.z(true);
                                fragmentManager.F();
                            }
                            androidx.fragment.app.x_2 clientActivity = biometricFragment.j();
                            if (clientActivity == null) {
                                Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                                // No prompt is shown here, and the error is logged under
                                // BiometricFragment instead of BiometricPromptCompat.
                                return;
                            }
                            androidx.biometric.a0_2 fragmentViewModel = biometricFragment.d0;
                            fragmentViewModel.f = promptInfo;
                            fragmentViewModel.g = null;
                            String credentialTitle;
                            if (biometricFragment.c0()) {
                                credentialTitle = biometricFragment.r(R.string.confirm_device_credential_password);
                            } else {
                                credentialTitle = null;
                            }
                            biometricFragment.d0.k = credentialTitle;
                            if (biometricFragment.c0() && new androidx.biometric.t_2(new androidx.biometric.t_2.c_2(clientActivity)).a() != 0) {
                                biometricFragment.d0.n = true;
                                biometricFragment.e0();
                                return;
                            }
                            if (biometricFragment.d0.p) {
                                // While d0.p is set, the start is posted with a 600 ms delay
                                // instead of running now.
                                biometricFragment.c0.postDelayed(new androidx.biometric.f.g_2(biometricFragment), 600L);
                                return;
                            }
                            biometricFragment.j0();
                            return;
                        }
                        // Reached only when fragmentManager.P() returns true. No prompt is shown
                        // and only the log line below is written.
                        error = "Unable to start authentication. Called after onSaveInstanceState().";
                    }
                    Log.e("BiometricPromptCompat", error);
                }
                break;
            case 2:
                RatingActivity ratingActivity = (RatingActivity) target;
                // createButton stays unclickable after the tap. "C" selects the create path in the
                // detail screen.
                ratingActivity.createButton.setClickable(false);
                ratingActivity.playClickSound();
                Intent detailIntent = new Intent(ratingActivity.getApplicationContext(), RatingDetailActivity.class);
                detailIntent.putExtra("OPERATION", "C");
                ratingActivity.launcher.a(detailIntent);
                break;
            case 3:
                SwotAdapter.SwotViewHolder swotViewHolder = (SwotAdapter.SwotViewHolder) target;
                SwotAdapter.ItemClickListener itemClickListener = swotViewHolder.adapter.clickListener;
                // The tap is ignored when the adapter has no listener.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(view, swotViewHolder.c(), "D");
                break;
            default:
                PatrimonyAdapter.PatrimonyViewHolder patrimonyViewHolder = (PatrimonyAdapter.PatrimonyViewHolder) target;
                PatrimonyAdapter.PatrimonyItemListener patrimonyItemListener = patrimonyViewHolder.adapter.listener;
                if (patrimonyItemListener != null)
                    patrimonyItemListener.onItemClick(view, patrimonyViewHolder.c(), "U");
                break;
        }
    }
}
