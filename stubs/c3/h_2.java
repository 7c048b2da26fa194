package c3;

import android.content.Context;

/**
 * Stand-in for Play in-app update's context holder that the update manager is built with. The
 * stand-in update manager asks no store, so it needs nothing from the context.
 */
public final class h_2 {

    public h_2(Context context) {
    }
}
