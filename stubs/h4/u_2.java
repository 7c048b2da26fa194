package h4;

import android.content.Context;

/**
 * Stand-in for the consent SDK's entry point: hands out the consent information (b) and the
 * consent form loader (c) for a context.
 */
public final class u_2 {

    private final h1_2 consentInformation;
    private final n_2 formLoader = new n_2();

    private u_2(Context context) {
        consentInformation = new h1_2(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    public static u_2 a(Context context) {
        return new u_2(context);
    }

    public h1_2 b() {
        return consentInformation;
    }

    public n_2 c() {
        return formLoader;
    }
}
