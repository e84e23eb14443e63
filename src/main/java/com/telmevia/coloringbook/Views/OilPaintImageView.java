/*
 * Shows a paint-by-number picture and lets the user fill it by tapping. load() reads a PaintData
 * and restores its filled regions. Changes to the selection, fills and hints call redraw(), which
 * starts a PaintThread. That thread renders a full bitmap off the UI thread from copies of the
 * current state and posts it back, where an order number keeps older renders from replacing newer
 * ones. onDraw fits and centres that bitmap, and onTouchEvent maps a short tap back through the
 * same transform for onPointPicked. replayIds holds the fill order that playAnimation replays and
 * saveArtwork writes out.
 */
package com.telmevia.coloringbook.Views;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import callbacks.DialogResultListener;
import listener.AutoPlayListener;
import listener.PointListener;
import model.PaintData;
import palette.ColorPaletteManager;
import palette.ColorPair;
import paint.by.number.tap.coloring.lgbt.R;

/**
 * Paints a PaintData picture: filled regions in their colour, the others white with their number
 * (regions of the selected colour shaded). A tap fills the region under it when its colour is the
 * selected one.
 */
public class OilPaintImageView extends AppCompatImageView {
    /**
     * Null until load succeeds, and again after release or a failed load; most methods return
     * early on null.
     */
    public PaintData paintData;
    public Paint paintOptions = new Paint(Paint.ANTI_ALIAS_FLAG);
    public PaintThread paintThread;
    /** Told after each region filled by a tap. */
    public PointListener pointListener;
    /**
     * Compared without case against each region's colour string, to decide which regions a tap may
     * fill and which get the mosaic.
     */
    public String selectedColor = "";
    public boolean readOnly;
    /**
     * Index of the region outlined in red; -1 matches no region index, so no outline is red.
     */
    public int hintRegion = -1;
    private Bitmap bitmap;
    /** Renders finish in any order: only a newer one than the shown one replaces it. */
    private int renderCount, shownRender;
    /**
     * Fill order kept for playAnimation and saveArtwork; replaced by setFilledIds and by each tap,
     * and emptied by resetFill.
     */
    private List<Integer> replayIds = new ArrayList<>();
    private AutoPlayListener autoPlayListener;
    /**
     * The pending replay step; non-null while a replay is running, and it is what stopPlayback
     * cancels.
     */
    private Runnable replayStep;
    /**
     * Touch-down position, compared on release to tell a tap from a drag.
     */
    private float downX, downY;

    public OilPaintImageView(Context context) {
        super(context);
    }

    public OilPaintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Renders the picture off the UI thread, then shows it. */
    public class PaintThread extends Thread {
        private final PaintData data;
        private final Paint paint;
        /**
         * Copies of filled, the selection and the hint are taken in the constructor, so later
         * changes do not alter a render in progress; the PaintData object itself is still shared.
         */
        private final List<Integer> filled;
        private final String selected;
        private final int hint;
        /**
         * Read at construction and passed to render as the mosaic pair for unfilled regions of the
         * selected colour.
         */
        private final ColorPair mosaic = ColorPaletteManager.getInstance().getCurrentPair(getContext());
        /**
         * Numbered at construction, so the order follows redraw calls, not thread completion.
         */
        private final int order = ++renderCount;

        public PaintThread(PaintData data, Paint paint) {
            this.data = data;
            // A copy is needed because render changes the style, colour, text size and alignment
            // of the paint it gets.
            this.paint = new Paint(paint);
            this.filled = data == null ? null : new ArrayList<>(data.filled);
            this.selected = selectedColor;
            this.hint = hintRegion;
        }

        @Override
        public void run() {
            // With no picture loaded, the shown bitmap is left as it is.
            if (data == null) {
                return;
            }
            final Bitmap result = render(data, paint, filled, selected, hint, null, mosaic);
            // post runs the swap on the UI thread, where onDraw reads bitmap.
            post(new Runnable() {
                @Override
                public void run() {
                    // Suppose renders 3 and 4 were started and 4 finishes first; it sets
                    // shownRender to 4, so 3's later result is dropped.
                    if (order > shownRender) {
                        shownRender = order;
                        bitmap = result;
                        invalidate();
                    }
                }
            });
        }
    }

    /** Unfilled regions of the selected colour show the settings' mosaic pair as a checkerboard. */
    static Bitmap render(PaintData data, Paint paint, List<Integer> filled, String selected, int hint, String watermark, ColorPair mosaic) {
        // At least 1 px each way, since createBitmap rejects a zero or negative size.
        Bitmap b = Bitmap.createBitmap(Math.max(1, data.width), Math.max(1, data.height), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // Regions are drawn in list order: fill, optional checkerboard, outline, then the number
        // if unfilled. Later regions paint over earlier ones where they overlap.
        for (int i = 0; i < data.regions.size(); i++) {
            Rect r = data.regions.get(i);
            String color = data.regionColors.get(i);
            boolean done = filled.contains(i);
            paint.setStyle(Paint.Style.FILL);
            // The mosaic is drawn only when a pair is given. snapshot and saveArtwork pass null,
            // so those regions come out white there.
            boolean marked = !done && color.equalsIgnoreCase(selected) && mosaic != null;
            paint.setColor(done ? Color.parseColor(color) : marked ? Color.parseColor(mosaic.firstColor) : Color.WHITE);
            c.drawRect(r, paint);
            if (marked) {
                paint.setColor(Color.parseColor(mosaic.secondColor));
                // Each checker cell is an eighth of the shorter side, at least 2 px: a 40×24
                // region gives 3 px cells.
                int unit = Math.max(2, Math.min(r.width(), r.height()) / 8);
                for (int y = r.top; y < r.bottom; y += unit) {
                    // Odd rows start one cell to the right, and steps of two cells leave the gaps
                    // showing firstColor. With unit 3, the row at top+3 starts at left+3.
                    for (int x = r.left + ((y - r.top) / unit % 2) * unit; x < r.right; x += 2 * unit) {
                        // Clamped so the last cells don't spill past the region's right or bottom
                        // edge.
                        c.drawRect(x, y, Math.min(x + unit, r.right), Math.min(y + unit, r.bottom), paint);
                    }
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            // The hint region gets a 6 px red outline; every other region gets 2 px black.
            paint.setStrokeWidth(i == hint ? 6 : 2);
            paint.setColor(i == hint ? Color.RED : Color.BLACK);
            c.drawRect(r, paint);
            if (!done) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                // The number is half the shorter side tall and drawn a third of that below the
                // centre, since drawText places the baseline. A 40×24 region gets 12 px text with
                // its baseline 4 px below centre.
                float size = Math.min(r.width(), r.height()) / 2f;
                paint.setTextSize(size);
                c.drawText(String.valueOf(data.findColor(color).number), r.exactCenterX(), r.exactCenterY() + size / 3, paint);
            }
        }
        // The watermark is half-transparent black, right-aligned 8 px in from the bottom-right
        // corner, with a size of a twentieth of the picture height.
        if (watermark != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x80000000);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(data.height / 20f);
            c.drawText(watermark, data.width - 8, data.height - 8, paint);
        }
        return b;
    }

    public void redraw() {
        // Each call starts a new thread; earlier ones keep running, and their results are filtered
        // by order number.
        paintThread = new PaintThread(paintData, paintOptions);
        paintThread.start();
    }

    /**
     * Reads the source, restores filledIds and pickColor, draws, then reports 0 (loaded) or -1
     * (failed) to cb. readOnly views ignore taps.
     */
    public void load(InputStream in, boolean readOnly, String filledIds, String pickColor, DialogResultListener cb) {
        this.readOnly = readOnly;
        try {
            // Any exception from reading or restoring leaves paintData null, which is reported as
            // -1 below.
            paintData = PaintData.read(in);
            setFilledIds(filledIds);
            selectedColor = pickColor == null ? "" : pickColor;
            redraw();
        } catch (Exception e) {
            e.printStackTrace();
            paintData = null;
        }
        // The callback fires before the render thread finishes, so 0 means parsed, not yet drawn.
        if (cb != null) {
            cb.onDialogResult(paintData == null ? -1 : 0, null);
        }
    }

    public void selectColor(String color) {
        selectedColor = color;
        redraw();
    }

    public void resetFill() {
        // Clears the replay order too, so a later replay finishes at once on a blank picture.
        replayIds = new ArrayList<>();
        if (paintData != null) {
            paintData.filled.clear();
            paintData.updateFinished();
            redraw();
        }
    }

    /** Fills these regions (comma-separated ids) and keeps them, in order, for a replay. */
    public void setFilledIds(String ids) {
        // replayIds keeps the parsed list as is, while filled gets only distinct ids within range.
        // With 10 regions, "3,3,99,1" fills 3 and 1.
        replayIds = PaintData.parseIds(ids);
        if (paintData != null) {
            paintData.filled.clear();
            for (Integer id : replayIds) {
                if (id >= 0 && id < paintData.regions.size() && !paintData.filled.contains(id)) {
                    paintData.filled.add(id);
                }
            }
            paintData.updateFinished();
            redraw();
        }
    }

    /** Orders the palette as the given comma-separated colours. */
    public void setAllSortColors(String colors) {
        if (paintData == null || colors == null) {
            return;
        }
        // Listed colours come first in the given order, with unknown or repeated ones skipped;
        // unlisted palette colours follow in their old order. Palette A,B,C with "C, X, A" gives
        // C,A,B.
        List<PaintData.ColorItem> sorted = new ArrayList<>();
        for (String color : colors.split(",")) {
            PaintData.ColorItem item = paintData.findColor(color.trim());
            if (item != null && !sorted.contains(item)) {
                sorted.add(item);
            }
        }
        for (PaintData.ColorItem item : paintData.colors) {
            if (!sorted.contains(item)) {
                sorted.add(item);
            }
        }
        // The existing list is reordered in place rather than replaced.
        paintData.colors.clear();
        paintData.colors.addAll(sorted);
    }

    public void setAutoPlayListener(AutoPlayListener listener) {
        autoPlayListener = listener;
    }

    /** Replays the kept fills from a blank picture, at once when instant, then tells the listener. */
    public void playAnimation(boolean instant) {
        // Cancels any running replay, so two step chains never add to filled together.
        stopPlayback();
        if (paintData == null) {
            return;
        }
        // The replay starts from a blank picture; filled is rebuilt from a copy of replayIds.
        paintData.filled.clear();
        final List<Integer> ids = new ArrayList<>(replayIds);
        if (instant) {
            // Instant mode adds every id at once and empties ids, so the first step goes straight
            // to the finish branch.
            paintData.filled.addAll(ids);
            ids.clear();
        }
        // Each step adds the next id, redraws and reposts itself 60 ms later. With 5 kept fills,
        // the fifth lands at 240 ms and onFinish runs at about 300 ms.
        replayStep = new Runnable() {
            @Override
            public void run() {
                // If the picture is gone between steps, the chain stops without telling the
                // listener.
                if (paintData == null) {
                    return;
                }
                if (ids.isEmpty()) {
                    replayStep = null;
                    redraw();
                    if (autoPlayListener != null) {
                        autoPlayListener.onFinish();
                    }
                    return;
                }
                paintData.filled.add(ids.remove(0));
                redraw();
                postDelayed(this, 60);
            }
        };
        // The first step runs at once on the calling thread.
        replayStep.run();
    }

    public void stopPlayback() {
        if (replayStep != null) {
            removeCallbacks(replayStep);
            replayStep = null;
        }
    }

    public void release() {
        // Stops the replay first, so no queued step runs against the cleared state.
        stopPlayback();
        paintData = null;
        bitmap = null;
        autoPlayListener = null;
        pointListener = null;
    }

    /** Marks an unfilled region of the selected colour and returns its centre, or null. */
    public PointF showHint() {
        if (paintData == null) {
            return null;
        }
        // Takes the lowest-index unfilled region of the selected colour; the returned centre is in
        // picture coordinates, not view pixels.
        for (int i = 0; i < paintData.regions.size(); i++) {
            if (!paintData.filled.contains(i) && paintData.regionColors.get(i).equalsIgnoreCase(selectedColor)) {
                // Cleared only in onPointPicked when a tap fills this region, or overwritten by a
                // later hint.
                hintRegion = i;
                redraw();
                Rect r = paintData.regions.get(i);
                return new PointF(r.exactCenterX(), r.exactCenterY());
            }
        }
        return null;
    }

    /** Fills the region at this picture point if it has the selected colour, then tells listener. */
    public static void onPointPicked(OilPaintImageView view, PointListener listener, PointF point) {
        PaintData data = view.paintData;
        if (data == null) {
            return;
        }
        int region = data.regionAt(point.x, point.y);
        // A tap on no region, a filled region or one of another colour is ignored, and the
        // listener is not told.
        if (region < 0 || data.filled.contains(region) || !data.regionColors.get(region).equalsIgnoreCase(view.selectedColor)) {
            return;
        }
        data.filled.add(region);
        // A tap rewrites the replay order from filled, with the new region last.
        view.replayIds = new ArrayList<>(data.filled);
        if (region == view.hintRegion) {
            view.hintRegion = -1;
        }
        view.redraw();
        if (listener != null) {
            // The listener gets the picture-space point, not the touch position.
            listener.onPoint(point);
        }
    }

    private float scale() {
        // Fit-inside factor: a 1000×500 picture in a 400×400 view gives min(0.4, 0.8) = 0.4.
        return Math.min(getWidth() / (float) paintData.width, getHeight() / (float) paintData.height);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read-only or empty views fall back to default touch handling.
        if (readOnly || paintData == null) {
            return super.onTouchEvent(event);
        }
        // Returning true for every event keeps the gesture coming through to ACTION_UP. A release
        // within 20 px of the down point on both axes counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < 20 && Math.abs(event.getY() - downY) < 20) {
            // Undoes onDraw's centring and scaling. At scale 0.4 a 1000×500 picture is 200 px tall
            // in a 400 px view, offset 100 px, so a touch at (200, 300) maps to (500, 500).
            float s = scale();
            float x = (event.getX() - (getWidth() - paintData.width * s) / 2) / s;
            float y = (event.getY() - (getHeight() - paintData.height * s) / 2) / s;
            onPointPicked(this, pointListener, new PointF(x, y));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getWidth() > 0 avoids a zero scale before layout.
        if (bitmap != null && paintData != null && getWidth() > 0) {
            float s = scale();
            canvas.save();
            // Centres the picture on both axes with one uniform scale, the transform that
            // onTouchEvent inverts.
            canvas.translate((getWidth() - paintData.width * s) / 2, (getHeight() - paintData.height * s) / 2);
            canvas.scale(s, s);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
        }
    }

    /** The current picture without selection shading or hint mark (the progress preview). */
    public Bitmap snapshot() {
        // Renders on the calling thread with no selection, hint or mosaic; paintData must be
        // non-null.
        return render(paintData, new Paint(paintOptions), new ArrayList<>(paintData.filled), "", -1, null, null);
    }

    /** Writes the picture to destPath off the UI thread, then sends 10011, or -10011 on failure. */
    public void saveArtwork(final Application app, final Handler handler, final String itemId, final String destPath, final boolean watermark) {
        // Captures the current picture reference before the thread starts, so a later release or
        // load doesn't change what is saved.
        final PaintData data = paintData;
        // The kept fills, so a replay in progress still saves the whole picture.
        final List<Integer> filled = new ArrayList<>(replayIds);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Saved as JPEG at quality 90; when asked for, the watermark is the app name
                    // string.
                    writeImage(render(data, new Paint(paintOptions), filled, "", -1,
                            watermark ? app.getString(R.string.app_name) : null, null), destPath, Bitmap.CompressFormat.JPEG);
                    if (handler != null) {
                        handler.sendEmptyMessage(10011);
                    }
                } catch (Exception e) {
                    if (handler != null) {
                        // On failure, the message carries the item id and exception text as its
                        // obj.
                        handler.obtainMessage(-10011, itemId + ": " + e).sendToTarget();
                    }
                }
            }
        }.start();
    }

    public static void writeImage(Bitmap bitmap, String path, Bitmap.CompressFormat format) throws Exception {
        File file = new File(path);
        // Creates any missing parent directories before opening the stream.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The quality of 90 is ignored by lossless formats such as PNG.
        bitmap.compress(format, 90, out);
        out.close();
    }
}
