package app.ui;

import com.dradavik.divorceplanning.activity.PdcaDoActivity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback tied to PdcaDoActivity; onInitializationComplete() changes no state.
 */
public final class PdcaDoCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
        int code = PdcaDoActivity.DEFAULT_INDEX;
    }
}
