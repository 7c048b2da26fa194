package app.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback tied to PdcaCheckActivity; onInitializationComplete() changes no state.
 */
public final class PdcaCheckCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
