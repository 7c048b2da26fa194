package com.google.android.ump;

import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's consent information. The consent status lives in the store
 * under "consent_status" (0 unknown, 1 not required, 2 required, 3 obtained); the updater
 * updates it; updateRequested tells, under the lock, whether an update was requested.
 */
public final class ConsentInformation {

    public final Store store;
    public final h4.n1_2 updater;
    public final Object lock = new Object();
    public boolean updateRequested;

    public ConsentInformation(SharedPreferences preferences) {
        store = new Store(preferences);
        updater = new h4.n1_2(store);
    }

    /** The consent store: preferences holds the consent status. */
    public static final class Store {
        public final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    /**
     * Stand-in for the consent-information update success listener: told when the consent
     * information has been updated.
     */
    public interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }
}
