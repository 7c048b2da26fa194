/*
 * Replaces only the track drawing of LinearMeterView with a horizontal two-colour gradient; the
 * segments and the marker are still drawn on top by the parent's onDraw.
 */
package com.dradavik.divorceplanning.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.dradavik.divorceplanning.R;

/**
 * The SWOT score meter: the bar runs from the red of a weak position on the left to the green of
 * a strong one on the right, and the marker shows the score.
 */
public class SwotLinearMeterView extends LinearMeterView {

    public SwotLinearMeterView(Context context) {
        super(context);
    }

    public SwotLinearMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawTrack(Canvas canvas, float width, float height) {
        // A new gradient is built on every draw, from x 0 to the current width, so it follows
        // resizes; CLAMP keeps the end colours at the edges.
        paint.setShader(new LinearGradient(0, 0, width, 0,
                ContextCompat.getColor(getContext(), R.color.colorSwotRed),
                ContextCompat.getColor(getContext(), R.color.colorSwotGreen), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
        // Cleared so that the segments and marker the parent draws next use flat colours instead
        // of the gradient.
        paint.setShader(null);
    }
}
