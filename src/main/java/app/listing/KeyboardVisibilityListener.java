/*
 * On every global layout pass, estimates the keyboard height as the root view's height minus the
 * bottom of the visible window frame, then tells the fragment whether it is shown. One of the two
 * callbacks fires on every pass, not only when the state changes.
 */
package app.listing;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RecordListFragment baseFragment;
    public final LinearLayout listLayout;

    public KeyboardVisibilityListener(RecordListFragment baseFragment, LinearLayout listLayout) {
        this.baseFragment = baseFragment;
        this.listLayout = listLayout;
    }

    @Override
    public final void onGlobalLayout() {

        Rect rect = new Rect();

        listLayout.getWindowVisibleDisplayFrame(rect);
        int screenHeight = listLayout.getRootView().getHeight();
        // For example, screen 2000 and visible bottom 1400 give 600, which is above 300, so the
        // keyboard counts as shown.
        int keypadHeight = screenHeight - rect.bottom;

        // The keyboard is taken as shown when it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15) {
            this.baseFragment.onKeyboardShown();
        } else {
            this.baseFragment.onKeyboardHidden();
        }
    }
}
