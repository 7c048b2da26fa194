/*
 * On each layout pass, decides whether the soft keyboard is covering the screen and calls the
 * matching BaseActivity hook.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseActivity activity;

    public final LinearLayout layout;

    public KeyboardLayoutListener(BaseActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        layout.getWindowVisibleDisplayFrame(frame);
        // Example: with a root of 2000 px and a visible bottom at 1200 px, the gap is 800 > 300,
        // so the keyboard counts as shown. A bottom at 1900 px gives a gap of 100, so it counts as
        // hidden.
        int mainLayoutHeight = layout.getRootView().getHeight();
        // the keyboard counts as shown when it hides more than 15% of the root view
        if (mainLayoutHeight - frame.bottom > mainLayoutHeight * 0.15) {
            activity.onKeyboardShown();
        } else {
            activity.onKeyboardHidden();
        }
    }
}
