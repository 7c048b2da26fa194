package app.ui;

/**
 * Implements z2.b_2 with an empty a(), so completion has no effect.
 */
public final class MainSetupCallback implements z2.b_2 {

    @Override
    public final void a() {
        // nothing to do on completion
    }


}
