package app.ui;

import com.dradavik.divorceplanning.activity.PdcaDoActivity;

/**
 * Callback tied to PdcaDoActivity; a() changes no state.
 */
public final class PdcaDoCallback implements z2.b_2 {
    @Override
    public void a() {
        int code = PdcaDoActivity.DEFAULT_INDEX;
    }
}
