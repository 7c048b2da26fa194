package h4;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

/**
 * Stand-in for the consent SDK's consent information update. There is no consent server here:
 * the update records the status 'not required' and calls the success listener.
 */
public final class m1_2 implements Runnable {

    private static final int NOT_REQUIRED = 1;

    private final n1_2 updater;
    private final ConsentInformation.OnConsentInfoUpdateSuccessListener successListener;

    /** The failure listener is never called: the stand-in update does not fail. */
    public m1_2(n1_2 updater, Activity activity, ConsentRequestParameters parameters, ConsentInformation.OnConsentInfoUpdateSuccessListener successListener, Object failureListener) {
        this.updater = updater;
        this.successListener = successListener;
    }

    @Override
    public void run() {
        updater.store.preferences.edit().putInt("consent_status", NOT_REQUIRED).apply();
        successListener.onConsentInfoUpdateSuccess();
    }
}
