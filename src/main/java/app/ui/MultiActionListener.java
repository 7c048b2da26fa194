/*
 * Acts as the item-click listener for the allies, action, target and process adapters, and as the
 * consent-form load callback for MainActivity. kind chooses which owner target is cast to for item
 * clicks, which are forwarded unchanged. When the consent form loads and the stored status says
 * consent is required, the form is shown in a full-screen, non-cancelable dialog on the main
 * thread. If the form cannot be shown, the same dismissal callback is invoked directly.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.adapters.ActionAdapter;
import app.adapters.AllyAdapter;
import app.adapters.ProcessAdapter;
import app.adapters.TargetAdapter2;
import app.listing.ActionsListFragment;
import com.dradavik.divorceplanning.activity.AlliesActivity;
import com.dradavik.divorceplanning.activity.MainActivity;
import com.dradavik.divorceplanning.activity.PdcaActActivity;
import com.dradavik.divorceplanning.activity.TargetActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import h4.g1_2;

public final class MultiActionListener
        implements AllyAdapter.ItemClickListener, UserMessagingPlatform.OnConsentFormLoadSuccessListener, ActionAdapter.ItemClickListener, TargetAdapter2.TargetItemListener, ProcessAdapter.ItemClickListener {
    /**
     * Item clicks: 0 allies, 2 PDCA act, 3 target, and any other value, including 1, the actions
     * list fragment. onConsentFormLoadSuccess ignores kind and always casts target to
     * MainActivity.
     */
    public final int kind;
    public final Object target;

    public MultiActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(View v, int position, String operation) {
        switch (kind) {
            case 0:
                ((AlliesActivity) target).onItemClick(v, position, operation);
                break;
            case 2:
                ((PdcaActActivity) target).onItemClick(v, position, operation);
                break;
            case 3:
                ((TargetActivity) target).onItemClick(v, position, operation);
                break;
            default:
                ((ActionsListFragment) target).onItemClick(v, position, operation);
                break;
        }
    }

    @Override
    public void onConsentFormLoadSuccess(h4.l_2 form) {
        MainActivity activity = (MainActivity) target;
        ConsentInformation consentInfo = activity.consentManager;
        boolean initialized;
        // The initialized flag is read under consentInfo.lock. Before initialization, the
        // status counts as 0 and the form is not shown.
        synchronized (consentInfo.lock) {
            initialized = consentInfo.updateRequested;
        }
        // Status 2 means consent is required, so the loaded form is shown
        if ((!initialized ? 0 : consentInfo.store.preferences.getInt("consent_status", 0)) == 2) {
            // The callback is built before the show attempt, so both the shown dialog and the
            // error path end through the same object.
            ConsentDismissCallback callback = new ConsentDismissCallback(activity);
            Handler mainHandler = h4.j0_2.a;
            // This thread check happens only when consent is required. Off the main thread it
            // throws IllegalStateException before any dialog is built.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }
            g1_2 error;
            // Only a call that wins this compareAndSet from false to true goes on to build the
            // dialog. Other calls take the error path, whose message depends on a second flag of
            // the form.
            if (!form.h.compareAndSet(false, true)) {
                error = new g1_2(form.l ? "Privacy options form is being loading. Please try again later."
                        : "ConsentForm#show can only be invoked once.", 3);
            } else {
                h4.j_2 lifecycleCallbacks = new h4.j_2(form, activity);
                form.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                form.k.set(lifecycleCallbacks);
                form.b.a = activity;
                // The translucent no-title theme and setCancelable(false) mean back presses and
                // taps outside do not close the dialog.
                Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(form.g);
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    // MATCH_PARENT in both directions, so the translucent dialog covers the whole
                    // window.
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Hardware acceleration is requested for the dialog window, with the same
                    // constant passed as flag and mask.
                    window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    form.j.set(callback);
                    dialog.show();
                    form.f = dialog;
                    form.g.a("UMP_messagePresented", "");
                    // Returning here skips the error handling below. On this path the callback is
                    // stored on the form rather than called.
                    return;
                }
                error = new g1_2("Activity with null windows is passed in.", 3);
            }
            // This point is reached when the form was already being shown or when the dialog has
            // no window. In both cases the callback runs directly, so the activity continues as
            // after a dismissal.
            error.a();
            callback.onConsentFormDismissed();
        }
    }
}
