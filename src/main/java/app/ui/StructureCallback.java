package app.ui;

import com.dradavik.divorceplanning.activity.StructureActivity;

/**
 * Callback tied to StructureActivity; a() changes no state.
 */
public final class StructureCallback implements z2.b_2 {
    @Override
    public void a() {
        int request = StructureActivity.NO_REQUEST;
    }
}
