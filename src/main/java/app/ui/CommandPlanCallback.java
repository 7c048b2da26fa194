/*
 * Completion callback for an initialization step, built with an int kind. onInitializationComplete
 * reads a static field of CommandActivity for kind 0 and of PdcaPlanActivity otherwise, and
 * changes no state.
 */
package app.ui;

import com.dradavik.divorceplanning.activity.CommandActivity;
import com.dradavik.divorceplanning.activity.PdcaPlanActivity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class CommandPlanCallback implements OnInitializationCompleteListener {
    public final int kind;

    public CommandPlanCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onInitializationComplete() {
        switch (kind) {
            case 0:
                int mode = CommandActivity.modeNone;
                break;
            default:
                int code = PdcaPlanActivity.DEFAULT_INDEX;
                break;
        }
    }
}
