package app.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Implements OnInitializationCompleteListener with an empty onInitializationComplete(), so
 * completion has no effect.
 */
public final class MainSetupCallback implements OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete() {
        // nothing to do on completion
    }


}
