/*
 * Tints surface colors by elevation for Material elevation overlays. The constructor reads the
 * enabled flag, the overlay, accent and surface colors, and the display density once.
 * compositeOverlay then only changes a color whose opaque form equals the surface color. It mixes
 * in the overlay color by an amount that grows logarithmically with elevation and keeps the
 * input's alpha.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.dradavik.divorceplanning.R;

import androidx.core.graphics.ColorUtils;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
   /**
    * This is the alpha of the accent tint: 5.1 rounds to 5 out of 255, about 2%.
    */
   public static final int OVERLAY_ACCENT_COLOR_ALPHA = (int)Math.round(5.1000000000000005);
   public final boolean enabled;
   public final int overlayColor;
   public final int accentColor;
   public final int surfaceColor;
   public final float displayDensity;

   public ElevationOverlayProvider(Context context) {
      this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
      this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
      this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
      this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
      this.displayDensity = context.getResources().getDisplayMetrics().density;
   }

   public final int compositeOverlay(int color, float elevation) {
      // Comparing the opaque form lets a translucent surface color still match.
      if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
         float density = this.displayDensity;
         float fraction;
         // The fraction is (ln(1 + elevation/density) * 4.5 + 2) / 100, capped at 1. For elevation
         // 8 at density 2, ln(5) ≈ 1.609, giving 1.609 * 4.5 + 2 ≈ 9.24 and a fraction of about
         // 0.092. Zero or negative density or elevation gives 0.
         if (!(density <= 0.0F) && !(elevation <= 0.0F)) {
            fraction = Math.min(((float)Math.log1p(elevation / density) * 4.5F + 2.0F) / 100.0F, 1.0F);
         } else {
            fraction = 0.0F;
         }

         int alpha = Color.alpha(color);
         // The overlay is layered onto the opaque color so it mixes against a solid base; the
         // original alpha is restored afterwards.
         int overlaid = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, fraction);
         if (fraction > 0.0F) {
            int accent = this.accentColor;
            // An accent of 0, the fallback when the theme resolves none, adds no accent tint.
            if (accent != 0) {
               overlaid = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accent, OVERLAY_ACCENT_COLOR_ALPHA), overlaid);
            }
         }

         color = ColorUtils.setAlphaComponent(overlaid, alpha);
      }

      return color;
   }
}
