package com.google.android.ump;

/**
 * Stand-in for the consent SDK's request parameters. The stand-in consent service asks no
 * server, so the parameters change nothing.
 */
public final class ConsentRequestParameters {

    public ConsentRequestParameters(Builder builder) {
    }

    /** Stand-in for the request parameters' builder. */
    public static final class Builder {
        public boolean tagForUnderAgeOfConsent;
    }
}
