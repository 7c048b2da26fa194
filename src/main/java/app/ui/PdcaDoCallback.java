package app.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback tied to PdcaDoActivity; onInitializationComplete() changes no state.
 */
public final class PdcaDoCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
