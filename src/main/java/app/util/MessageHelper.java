/*
 * Looks up the string by name at run time, so a code needs no constant in the code.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's one way to tell the user something by number: shows the string resource
 * "message" + code as a Toast. A code without a string shows nothing.
 */
public final class MessageHelper {

    private MessageHelper() {
    }

    public static void show(Context context, int code) {
        int id = context.getResources().getIdentifier("message" + code, "string", context.getPackageName());
        // getIdentifier returns 0 when no string of that name exists.
        if (id != 0) {
            Toast.makeText(context, id, Toast.LENGTH_LONG).show();
        }
    }
}
