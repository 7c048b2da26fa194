package h4;

import android.content.SharedPreferences;

/**
 * Stand-in for the consent SDK's consent information. The consent status lives in the store a
 * under "consent_status" (0 unknown, 1 not required, 2 required, 3 obtained); b updates it; e
 * tells, under the lock d, whether an update was requested.
 */
public final class h1_2 {

    public final Store a;
    public final n1_2 b;
    public final Object d = new Object();
    public boolean e;

    h1_2(SharedPreferences preferences) {
        a = new Store(preferences);
        b = new n1_2(a);
    }

    /** The consent store: b holds the consent status. */
    public static final class Store {
        public final SharedPreferences b;

        Store(SharedPreferences preferences) {
            b = preferences;
        }
    }
}
