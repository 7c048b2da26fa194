package app.ui;

import com.dradavik.divorceplanning.activity.MainActivity;

import h4.h1_2;

/**
 *
 * a callback to show consent form
 */

public final class ConsentCallback implements c6.b_2 {
    public final MainActivity activity;

    public ConsentCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        MainActivity internalCaller = this.activity;
        h1_2 consentInfo = internalCaller.consentManager;
        boolean updated;
        // consent_status is read only when consentInfo.e is true, and that flag is read under the
        // lock of consentInfo.d. Otherwise the status is 0. Any status other than 3 loads the
        // consent form.
        synchronized (consentInfo.d) {
            updated = consentInfo.e;
        }
        int status = updated ? consentInfo.a.b.getInt("consent_status", 0) : 0;
        if(status != 3){
            internalCaller.loadConsentForm();
        }
    }
}
