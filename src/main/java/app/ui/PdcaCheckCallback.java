package app.ui;

import com.dradavik.divorceplanning.activity.PdcaCheckActivity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Callback tied to PdcaCheckActivity; onInitializationComplete() changes no state.
 */
public final class PdcaCheckCallback implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete() {
        int code = PdcaCheckActivity.DEFAULT_INDEX;
    }
}
