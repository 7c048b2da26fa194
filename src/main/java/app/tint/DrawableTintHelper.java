package app.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * a helper class that prepares drawables for tinting
 */

public final class DrawableTintHelper {



    /**
     * Returns null when drawable is null. With colors, returns the DrawableCompat.wrap result after mutate().
     * Without colors, returns the same instance, mutated only below API 23 (M).
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors, PorterDuff.Mode tintMode){
        boolean shouldMutate = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        Drawable wrapped = null;
        if(drawable != null){
            if(colors != null){
                wrapped = DrawableCompat.wrap(drawable).mutate();
                if(tintMode != null)
                    DrawableCompat.setTintMode(wrapped, tintMode);
            } else {
                if(shouldMutate)
                    drawable.mutate();
                wrapped = drawable;
            }

        }
        return wrapped;
    }
}
