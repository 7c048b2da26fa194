/*
 * A custom bar meter. Every setter stores its value and calls invalidate, so onDraw redraws with
 * the new values. onDraw first draws the track through the overridable drawTrack. It then lays the
 * positive limits left to right, each as wide as limit/maxValue of the view and clipped at the
 * right edge. Last it draws the speed marker on top. One paint is reused for every shape and text,
 * so each step sets its own colour, and drawTrack overrides must leave the shader cleared.
 */
package com.dradavik.divorceplanning.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dradavik.divorceplanning.R;

/**
 * A horizontal meter. The bar is split into up to four segments, limit1..limit4 wide on a scale
 * of maxValue, in the colours of the four SWOT levels; with percentage on, each segment is
 * labelled "N%". Once a speed is set, a marker shows it on the same scale.
 */
public class LinearMeterView extends View {

    /**
     * Protected so that subclass drawTrack methods reuse it; colour, shader and text settings
     * carry over from one draw step to the next.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean percentage;
    /**
     * Index 0..3 maps to limit1..limit4 and to the colour at the same index in onDraw; a value of
     * 0 or less means that segment is not drawn.
     */
    private final int[] limits = new int[4];
    private double maxValue = 100.0;
    private double speed;
    /**
     * A separate flag because a speed of 0 is a valid value; the marker appears only after
     * setSpeed has been called.
     */
    private boolean speedSet;

    public LinearMeterView(Context context) {
        super(context);
    }

    public LinearMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(boolean percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setLimit1(int limit) {
        setLimit(0, limit);
    }

    public void setLimit2(int limit) {
        setLimit(1, limit);
    }

    public void setLimit3(int limit) {
        setLimit(2, limit);
    }

    public void setLimit4(int limit) {
        setLimit(3, limit);
    }

    private void setLimit(int index, int limit) {
        limits[index] = limit;
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        this.speedSet = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32dp converted to pixels, so a density of 2.0 gives 64 px; resolveSize lets an exact
        // spec, or a smaller at-most spec, override that height.
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The whole bar, drawn under the segments: plain grey here.
     */
    protected void drawTrack(Canvas canvas, float width, float height) {
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, width, height, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // Nothing is drawn before layout gives the view a size, or when maxValue is zero or
        // negative, which would break the division below.
        if (width <= 0 || height <= 0 || maxValue <= 0) {
            return;
        }
        drawTrack(canvas, width, height);
        int[] colours = {R.color.colorSwot1, R.color.colorSwot2, R.color.colorSwot3, R.color.colorSwot4};
        float left = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is half the bar height, and a baseline at 0.68 of the height roughly centres it
        // vertically.
        paint.setTextSize(height / 2);
        for (int i = 0; i < limits.length; i++) {
            // A skipped limit does not move left, so the next segment starts where the last drawn
            // one ended.
            if (limits[i] <= 0) {
                continue;
            }
            // Segments stack. With width 400, maxValue 100 and limits 30, 50, 0, 40: segment 1
            // spans 0–120, segment 2 spans 120–320, segment 3 is skipped, and segment 4 would end
            // at 480 but is clipped to 400.
            float right = Math.min(width, left + (float) (limits[i] / maxValue * width));
            paint.setColor(ContextCompat.getColor(getContext(), colours[i]));
            canvas.drawRect(left, 0, right, height, paint);
            if (percentage) {
                paint.setColor(Color.WHITE);
                // The label is the raw limit plus %, whatever maxValue is; with maxValue 200, a
                // limit of 50 still reads "50%".
                canvas.drawText(limits[i] + "%", (left + right) / 2, height * 0.68f, paint);
            }
            left = right;
        }
        if (speedSet) {
            // The marker stays inside the bar even for a speed outside 0..maxValue.
            float x = (float) Math.max(0, Math.min(width, speed / maxValue * width));
            // The marker is a fifth of the height wide: a height of 64 gives a half-width of 6.4
            // and a marker 12.8 px wide.
            float half = height / 10;
            paint.setColor(Color.BLACK);
            canvas.drawRect(x - half, 0, x + half, height, paint);
            if (percentage) {
                // The label is not clamped like the marker: a speed of 150 on a maxValue of 100
                // reads "150%" while the marker sits at the right edge. The text is drawn in the
                // marker's black.
                canvas.drawText(Math.round(speed / maxValue * 100) + "%", x, height * 0.68f, paint);
            }
        }
    }
}
