/*
 * Holds the MainActivity it was built for and, on dismissal, asks it to load the consent form
 * again.
 */
package app.ui;

import com.dradavik.divorceplanning.activity.MainActivity;

/**
 * Runs when the consent form closes, or when it could not be shown: the form is loaded again, so
 * a consent status that is still required brings the form back.
 */
public final class ConsentDismissCallback {
    public final MainActivity activity;

    public ConsentDismissCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final void onConsentFormDismissed() {
        activity.loadConsentForm();
    }
}
