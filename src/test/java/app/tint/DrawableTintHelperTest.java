/*
 * Checks that DrawableTintHelper.tintDrawable returns the drawable it was given, mutates it and
 * applies the tint mode only when a tint list is supplied, and returns null for a null drawable. A
 * ColorDrawable subclass records the calls it receives.
 */
package app.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTintHelperTest {

    @Test
    public void mutatesAndSetsTheTintModeOnlyWhenColorsAreGiven() {
        RecordingDrawable drawable = new RecordingDrawable();
        // With a tint list the drawable is mutated first, so the tint goes into its own state
        // rather than into state shared with other drawables from the same resource.
        assertSame(drawable, DrawableTintHelper.tintDrawable(drawable, ColorStateList.valueOf(Color.RED), PorterDuff.Mode.SRC_IN));
        assertTrue(drawable.mutated);
        assertEquals(PorterDuff.Mode.SRC_IN, drawable.mode);

        RecordingDrawable plain = new RecordingDrawable();
        // A mode without a tint list changes nothing at all.
        assertSame(plain, DrawableTintHelper.tintDrawable(plain, null, PorterDuff.Mode.SRC_IN));
        assertFalse(plain.mutated);
        assertNull(plain.mode);
        assertNull(DrawableTintHelper.tintDrawable(null, ColorStateList.valueOf(Color.RED), null));
    }

    private static final class RecordingDrawable extends ColorDrawable {
        boolean mutated;
        PorterDuff.Mode mode;

        @Override
        public Drawable mutate() {
            mutated = true;
            // Calls through to super, so the drawable still behaves normally after the call is
            // recorded.
            return super.mutate();
        }

        @Override
        public void setTintMode(PorterDuff.Mode tintMode) {
            mode = tintMode;
            super.setTintMode(tintMode);
        }
    }
}
