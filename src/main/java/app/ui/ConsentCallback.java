package app.ui;

import com.dradavik.divorceplanning.activity.MainActivity;

import com.google.android.ump.ConsentInformation;

/**
 *
 * a callback to show consent form
 */

public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentInformation consentInfo = activity.consentManager;
        boolean updated;
        // consent_status is read only when consentInfo.updateRequested is true, and that flag is read under the
        // lock of consentInfo.lock. Otherwise the status is 0. Any status other than 3 loads the
        // consent form.
        synchronized (consentInfo.lock) {
            updated = consentInfo.updateRequested;
        }
        int status = updated ? consentInfo.store.preferences.getInt("consent_status", 0) : 0;
        if(status != 3){
            activity.loadConsentForm();
        }
    }
}
