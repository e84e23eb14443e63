/*
 * Draws a round swatch filled with a checkerboard of two colours, clipped to a circle, plus a ring
 * in the second colour when selected. The cell size defaults to 4 dp, and the radius defaults to
 * half the shorter side when unset. The setters only store values and don't request a redraw.
 */
package com.telmevia.coloringbook.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round swatch of the two-colour mosaic, with a ring when selected.
 */
public class ShadingEffectView extends View {
    public boolean isShowSelected;
    private int radius;
    private int unitWidth;
    private final int[] colors = {Color.LTGRAY, Color.GRAY};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public ShadingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp in pixels: a density-2 screen gets 8 px cells.
        unitWidth = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setUnitWidth(int unitWidth) {
        // At least 1, so the loops in onDraw always advance.
        this.unitWidth = Math.max(1, unitWidth);
    }

    public void setColors(int first, int second) {
        colors[0] = first;
        colors[1] = second;
    }

    public void setIsShowSelected(boolean selected) {
        isShowSelected = selected;
    }

    public int[] getColor() {
        // Returns a copy, so changing it doesn't change the swatch.
        return new int[]{colors[0], colors[1]};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float r = radius > 0 ? radius : Math.min(w, h) / 2f;
        clip.reset();
        // When selected, the checkerboard shrinks to 80% of the radius. That leaves room for the
        // ring at 93% with a 10% stroke, which spans 88% to 98%.
        clip.addCircle(w / 2f, h / 2f, isShowSelected ? r * 0.8f : r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        paint.setStyle(Paint.Style.FILL);
        for (int y = 0; y * unitWidth < h; y++) {
            for (int x = 0; x * unitWidth < w; x++) {
                // (x + y) % 2 alternates the colours along both rows and columns.
                paint.setColor(colors[(x + y) % 2]);
                canvas.drawRect(x * unitWidth, y * unitWidth, (x + 1) * unitWidth, (y + 1) * unitWidth, paint);
            }
        }
        canvas.restore();
        if (isShowSelected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.1f);
            paint.setColor(colors[1]);
            canvas.drawCircle(w / 2f, h / 2f, r * 0.93f, paint);
        }
    }
}
