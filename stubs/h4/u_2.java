package h4;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

/**
 * Stand-in for the consent SDK's entry point: hands out the consent information (b) and the
 * consent form loader (c) for a context.
 */
public final class u_2 {

    private final ConsentInformation consentInformation;
    private final n_2 formLoader = new n_2();

    private u_2(Context context) {
        consentInformation = new ConsentInformation(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    public static u_2 a(Context context) {
        return new u_2(context);
    }

    public ConsentInformation b() {
        return consentInformation;
    }

    public n_2 c() {
        return formLoader;
    }
}
