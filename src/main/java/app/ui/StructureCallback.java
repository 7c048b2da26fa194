package app.ui;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback tied to StructureActivity; onInitializationComplete() changes no state.
 */
public final class StructureCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
    }
}
