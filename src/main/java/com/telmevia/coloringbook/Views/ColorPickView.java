/*
 * Draws a round palette swatch: a circle in the brush colour inside an outline that is light grey
 * when idle and dark grey when selected. select() starts a 200 ms animator from 0 to 1, and its
 * update listener is given this view. onDraw reads the public animatedValue to shrink the fill and
 * thicken the outline. deselect() resets that value and redraws at once, with no animation.
 */
package com.telmevia.coloringbook.Views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.preview.ColorPickAnimationListener;

/**
 * A palette swatch: a circle in the brush colour; when selected, a ring grows around it.
 */
public class ColorPickView extends View {
    /**
     * Ring progress from 0 to 1; at 1 the fill is 85% of the outline radius and the outline is 5
     * px wide instead of 2.
     */
    public float animatedValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int brushColor = Color.WHITE;
    private boolean selected;

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushColor(int color) {
        brushColor = color;
        invalidate();
    }

    public void select() {
        // A repeated select() starts no second animator, so the ring does not restart from zero.
        if (selected) {
            return;
        }
        selected = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        animator.addUpdateListener(new ColorPickAnimationListener(this));
        animator.start();
    }

    public void deselect() {
        selected = false;
        animatedValue = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius is 80% of half the shorter side: a 100×60 view gives 24.
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(brushColor);
        canvas.drawCircle(cx, cy, radius * (1f - 0.15f * animatedValue), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f + 3f * animatedValue);
        paint.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
