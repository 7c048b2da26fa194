/*
 * Builds a floating action button's background and elevation behaviour from platform drawables and
 * a StateListAnimator. g makes the shadow shape drawable b, adds an optional four-colour border
 * stroke d under it, and wraps them in one RippleDrawable stored in both c and e; m later
 * recolours that ripple in place. k rebuilds the state animator only while the view still holds
 * the animator this class last installed, then calls q when o is true. f and o share one test:
 * either the r_2 flag on the delegate's outer instance is set, or f is set and the button is
 * smaller than k.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d_2;
import com.dradavik.divorceplanning.R;

import compat.ContextHelper;
import ripple.RippleColors;
import shape.ShapeModel;
import shape.ShapeableDrawable;

import java.util.ArrayList;
import java.util.Objects;

public final class FabRippleImpl extends d_2 {
    /**
     * Last animator installed by k. k compares it with the view's current animator by reference,
     * so an animator that was set on the view from elsewhere is not replaced. It starts null, so a
     * view whose animator is also null gets one on the first call to k.
     */
    public StateListAnimator stateListAnimator;

    public FabRippleImpl(FloatingActionButton floatingActionButton, FloatingActionButton.b_2 delegate) {
        super(floatingActionButton, delegate);
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void f(Rect rect) {
        // When r_2 is set, the insets are left to the superclass.
        if (((FloatingActionButton.b_2) w).this$0.r_2) {
            super.f(rect);
        } else if (f && v.getSizeDimension() < k) {
            int padding = (k - v.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            // Neither case applies, so there are no insets.
            rect.set(0, 0, 0, 0);
        }
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void h() {
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void k(float elevation, float translationZ, float otherTranslationZ) {
        int sdk = Build.VERSION.SDK_INT;
        // A new animator is built only if the view's animator is still the one stored here, so the
        // three arguments only reach states of an animator this class owns.
        if (v.getStateListAnimator() == stateListAnimator) {
            StateListAnimator newAnimator = new StateListAnimator();
            // Each state set gets an instant jump to elevation plus a 100 ms translationZ change;
            // H uses the third argument, while I, J and K use the second.
            newAnimator.addState(d_2.H, createElevationAnimator(elevation, otherTranslationZ));
            newAnimator.addState(d_2.I, createElevationAnimator(elevation, translationZ));
            newAnimator.addState(d_2.J, createElevationAnimator(elevation, translationZ));
            newAnimator.addState(d_2.K, createElevationAnimator(elevation, translationZ));
            // In the L state, elevation is set at once and translationZ is then eased to 0 over
            // 100 ms, played in sequence.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(v, "elevation", elevation).setDuration(0L));
            // On API 24 and below, a 100 ms step that animates translationZ to the value it had
            // when k ran is added before the drop to 0, so the drop starts later.
            if (sdk <= 24) {
                View view = v;
                arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, view.getTranslationZ()).setDuration(100L));
            }
            arrayList.add(ObjectAnimator.ofFloat(v, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(d_2.C);
            newAnimator.addState(d_2.L, animatorSet);
            // The M state sets both elevation and translationZ to 0.
            newAnimator.addState(d_2.M, createElevationAnimator(0.0f, 0.0f));
            this.stateListAnimator = newAnimator;
            v.setStateListAnimator(newAnimator);
        }
        // q runs whether or not the animator was rebuilt, in the same cases where f gives non-zero
        // insets.
        if (o()) {
            q();
        }
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final float e() {
        // Elevation is read from the view itself, not from a stored field.
        return v.getElevation();
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void i() {
        q();
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void j(int[] state) {
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void m(ColorStateList colorStateList) {
        Drawable drawable = this.c;
        // The ripple is recoloured in place when c holds the RippleDrawable made by g; in any
        // other case the superclass handles the colour.
        if (drawable instanceof RippleDrawable) {
            ((RippleDrawable) drawable).setColor(RippleColors.toRippleColor(colorStateList));
        } else {
            super.m(colorStateList);
        }
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final boolean o() {
        // Must match the branches of f, so that q is called in exactly the cases where f does not
        // clear the insets.
        return ((FloatingActionButton.b_2) w).this$0.r_2 || (f && v.getSizeDimension() < k);
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void p() {
    }

    @Override // com.google.android.material.floatingactionbutton.d_2
    public final void g(ColorStateList backgroundTint, PorterDuff.Mode mode, ColorStateList rippleColor, int borderWidth) {
        Drawable contentDrawable;
        // The shadow drawable becomes b and takes the background tint. A tint mode is applied only
        // when one is given; otherwise the drawable keeps its default mode.
        ShapeableDrawable shadowDrawable = createShadowDrawable();
        b = shadowDrawable;
        shadowDrawable.setTintList(backgroundTint);
        if (mode != null) {
            b.setTintMode(mode);
        }
        b.initialize(v.getContext());
        // A positive borderWidth puts the stroke first in a LayerDrawable, so it is drawn beneath
        // b; zero or a negative width clears d and uses b alone.
        if (borderWidth > 0) {
            // Build the border stroke around the button
            Context context = v.getContext();
            // Throws NullPointerException if a is null, as createShadowDrawable also does.
            StrokeDrawable strokeDrawable = new StrokeDrawable(Objects.requireNonNull(a));
            int topOuterColor = ContextHelper.getColor(context, R.color.design_fab_stroke_top_outer_color);
            int topInnerColor = ContextHelper.getColor(context, R.color.design_fab_stroke_top_inner_color);
            int endInnerColor = ContextHelper.getColor(context, R.color.design_fab_stroke_end_inner_color);
            int endOuterColor = ContextHelper.getColor(context, R.color.design_fab_stroke_end_outer_color);
            strokeDrawable.topOuterStrokeColor = topOuterColor;
            strokeDrawable.topInnerStrokeColor = topInnerColor;
            strokeDrawable.endInnerStrokeColor = endInnerColor;
            strokeDrawable.endOuterStrokeColor = endOuterColor;
            float width = borderWidth;
            // The paint's stroke width is 1.3333 times the border width, so 3 becomes about 4.0.
            // It is only updated when the width differs from the stroke's current one.
            if (strokeDrawable.borderWidth != width) {
                strokeDrawable.borderWidth = width;
                strokeDrawable.paint.setStrokeWidth(width * 1.3333F);
                strokeDrawable.shaderDirty = true;
                strokeDrawable.invalidateSelf();
            }
            // The tint colour is resolved for the stroke's current state, with the old tintColor
            // as fallback; a null list leaves tintColor unchanged but still sets tintList to null.
            if (backgroundTint != null) {
                strokeDrawable.tintColor = backgroundTint.getColorForState(strokeDrawable.getState(), strokeDrawable.tintColor);
            }
            strokeDrawable.tintList = backgroundTint;
            strokeDrawable.shaderDirty = true;
            strokeDrawable.invalidateSelf();
            d = strokeDrawable;
            contentDrawable = new LayerDrawable(new Drawable[]{d, b});
        } else {
            d = null;
            contentDrawable = b;
        }
        ColorStateList rippleColorList = RippleColors.toRippleColor(rippleColor);
        // With a null mask, the ripple is bounded by the content layers; c and e end up referring
        // to the same RippleDrawable.
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColorList, contentDrawable, null);
        this.c = rippleDrawable;
        this.e = rippleDrawable;
    }

    public final ShapeableDrawable createShadowDrawable() {
        ShapeModel shapeModel = a;
        Objects.requireNonNull(shapeModel);
        return new StatefulShadowDrawable(shapeModel);
    }

    /**
     * Pairs an instant elevation change with a 100 ms translationZ change and plays them together
     * through interpolator C.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(v, "elevation", elevation).setDuration(0L)).with(ObjectAnimator.ofFloat(v, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(d_2.C);
        return animatorSet;
    }

    /**
     * Shape drawable that always reports itself as stateful, so callers that check isStateful
     * before calling setState still pass state changes to it.
     */
    public static final class StatefulShadowDrawable extends ShapeableDrawable {
        public StatefulShadowDrawable(ShapeModel shapeModel) {
            super(shapeModel);
        }

        @Override // android.graphics.drawable.Drawable
        public final boolean isStateful() {
            return true;
        }
    }
}
