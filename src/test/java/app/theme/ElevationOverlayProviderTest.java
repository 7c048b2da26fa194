/*
 * Compares the app's ElevationOverlayProvider with Material Components' class of the same name
 * under a theme that turns the overlay on. At elevation 8 the surface colour changes and matches
 * the library's result, at elevation 0 it is left as is, and any other colour passes through.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import com.dradavik.divorceplanning.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayProviderTest {

    @Test
    public void lightensTheSurfaceColorByElevationAndLeavesOtherColors() {
        // The dark theme turns the overlay on; it sets no accent colour.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(context);
        assertTrue(provider.enabled);
        int surface = provider.surfaceColor;

        int raised = provider.compositeOverlay(surface, 8f);
        assertNotEquals(surface, raised);
        assertEquals(new com.google.android.material.elevation.ElevationOverlayProvider(context)
                .compositeOverlay(surface, 8f), raised);
        assertEquals(surface, provider.compositeOverlay(surface, 0f));
        // Only the theme's surface colour is overlaid; red comes back exactly as given.
        assertEquals(Color.RED, provider.compositeOverlay(Color.RED, 8f));
    }
}
