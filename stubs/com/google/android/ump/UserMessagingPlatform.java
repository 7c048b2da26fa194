package com.google.android.ump;

/**
 * Stand-in for the consent SDK's entry point, here only for its form load success listener:
 * given the loaded consent form.
 */
public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    /** Stand-in for the consent form load success listener. */
    public interface OnConsentFormLoadSuccessListener {

        void onConsentFormLoadSuccess(h4.l_2 form);
    }
}
