package h4;

import android.util.Log;

/**
 * Stand-in for the consent SDK's form error: a message and a code; a() reports it to the log.
 */
public final class g1_2 {

    private final String message;
    private final int code;

    public g1_2(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public void a() {
        Log.w("Consent", "Form error " + code + ": " + message);
    }
}
