package app.ui;

import com.dradavik.divorceplanning.activity.PdcaCheckActivity;

/**
 * Callback tied to PdcaCheckActivity; a() changes no state.
 */
public final class PdcaCheckCallback implements z2.b_2 {
    @Override
    public void a() {
        int code = PdcaCheckActivity.DEFAULT_INDEX;
    }
}
