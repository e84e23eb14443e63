/*
 * Coloring screen for the artwork named by the itemId extra. onCreate starts a 1500 ms loading
 * countdown and, on a worker thread, makes sure the artwork's source file exists, unpacking
 * data.zip from the assets or downloading it from RequestClient.BASE_URL. Back on the UI thread,
 * loadArt restores saved progress from MyArt into the paint view and palette. Taps come back
 * through onPoint, which marks finished colours, lets onColorFinished move to the next colour, and
 * saves once every region is filled. onMessage maps the main-looper handler's codes to UI steps:
 * progress, hiding the cover, locking the picture, finishing on quit and a zoom animation.
 */
package com.telmevia.coloringbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.color.config.RequestClient;
import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.orm.MyArt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.coloring.support.FileStorage;
import app.coloring.support.PathHelper;
import app.coloring.support.PrefUtils;
import app.colorpick.ColorFinishListener;
import app.colorpick.ColorPickAdapter;
import app.dialog.ExitGameDialog;
import app.dialog.RewardDialog;
import callback.DialogCallback;
import common.CommonUtils;
import dao.ArtDao;
import listener.PointListener;
import listeners.ConsumeTouchListener;
import listeners.PlayAreaAnimatorListener;
import listeners.PlayAreaHolder;
import listeners.PlayAreaPostRunnable;
import listeners.PlayAreaScrollListener;
import listeners.PlayAreaTouchListener;
import model.PaintData;
import paint.by.number.tap.coloring.lgbt.R;

/**
 * The coloring screen for the artwork "itemId": gets its package (files, assets or server), shows
 * a loading progress, then the picture and its numbered palette. Progress is saved in MyArt.
 */
public class PlayArea extends AppCompatActivity implements View.OnClickListener, PointListener, ColorFinishListener, DialogCallback {
    public Handler handler;
    /**
     * Milliseconds before the delay task runs once the art has loaded, as scheduled in onCreate.
     */
    public long firstStageRemaining = 1500L;
    public long secondStageRemaining = 1500L;
    public CountDownTimer stageTimer;
    public CountDownTimer firstTimer;
    /**
     * onPoint looks up this colour's palette item, and save stores it as MyArt's pick colour. It
     * starts empty.
     */
    public String selectedColor = "";
    public OilPaintImageView paintView;
    /**
     * Set on each palette scroll, together with lastVisiblePosition, from the layout manager's
     * visible range.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    public RecyclerView paletteList;
    public TextView hintText;
    public String itemId;
    public boolean fromThemes;
    public ColorPickAdapter colorAdapter;
    public PlayAreaScrollListener scrollListener;
    public PlayAreaTouchListener hintListener;
    public View loadingCover;
    public ProgressBar loadingProgress;
    /**
     * Runs the delayed load step. onDestroy cancels it, which also drops a task that is still
     * pending.
     */
    public final Timer timer = new Timer();
    /**
     * Set once the user confirms quitting. After that, message 8003 finishes the screen and back
     * presses leave at once.
     */
    public boolean exiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_area);
        itemId = getIntent().getStringExtra("itemId");
        fromThemes = getIntent().getBooleanExtra("K_FROM_THEMES", false);
        // Without an itemId there is nothing to load. The method returns before the handler, views
        // and timers exist, which is why onDestroy null-checks them.
        if (itemId == null) {
            finish();
            return;
        }
        // The handler is bound to the main looper, so messages sent from any thread run onMessage
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                onMessage(msg);
            }
        };
        paintView = findViewById(R.id.paint_view);
        paletteList = findViewById(R.id.color_list);
        hintText = findViewById(R.id.hint_count);
        loadingCover = findViewById(R.id.loading_cover);
        loadingProgress = findViewById(R.id.loading_progress);
        loadingCover.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        findViewById(R.id.hint_btn).setOnClickListener(this);
        findViewById(R.id.gameplay_back_btn).setOnClickListener(this);
        hintText.setText(CommonUtils.getHintCountText(this));

        scrollListener = new PlayAreaScrollListener(this);
        hintListener = new PlayAreaTouchListener(this);
        colorAdapter = new ColorPickAdapter(this);
        colorAdapter.listener = scrollListener;
        colorAdapter.colorFinishListener = this;
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        paletteList.setLayoutManager(layoutManager);
        paletteList.setAdapter(colorAdapter);
        paletteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        // Loading countdown of 1500 ms that ticks every 30 ms. It starts before the worker thread,
        // so it runs alongside the unpack.
        firstTimer = new PlayAreaCountdown(this, 1500L, 30L);
        firstTimer.start();
        new Thread() {
            @Override
            public void run() {
                // File and network work runs here, off the UI thread. loadArt touches views, so it
                // waits for runOnUiThread.
                final boolean ready = preparePackage();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left during a slow download, so all further work is
                        // skipped once the activity is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Either the package is missing or the paint view built no data. The user
                        // sees a toast, and the screen finishes with result 4444, the same code
                        // used for leaving.
                        if (!ready || !loadArt()) {
                            Toast.makeText(PlayArea.this, R.string.art_load_failed, Toast.LENGTH_SHORT).show();
                            setResult(4444);
                            finish();
                            return;
                        }
                        // The delay task runs on the timer's own thread after firstStageRemaining
                        // ms, 1500 by default.
                        timer.schedule(new PlayAreaDelayTask(PlayArea.this, 1500L), firstStageRemaining);
                    }
                });
            }
        }.start();
    }

    /** Makes sure the source 1.data exists: unpacks data.zip from the assets or the server. */
    public boolean preparePackage() {
        // If the source file is already there, an earlier visit unpacked the package and nothing
        // is fetched again.
        File source = new File(PathHelper.getSourcePath(this, itemId));
        if (source.exists()) {
            return true;
        }
        File dir = new File(FileStorage.getArtDir(this), itemId);
        // If the folder cannot be created, writing data.zip fails into the outer catch, and the
        // method returns false.
        dir.mkdirs();
        File zip = new File(dir, "data.zip");
        try {
            InputStream in;
            // Bundled assets come first. Any failure to open one falls back to the server path
            // BASE_URL/items/<itemId>/data.zip, joined by buildUrl.
            try {
                in = getAssets().open("items/" + itemId + "/data.zip");
            } catch (Exception notBundled) {
                String root = RequestClient.BASE_URL;
                in = new URL(RequestClient.buildUrl(new String[]{root, "items", itemId, "data.zip"})).openStream();
            }
            // The archive is first copied to data.zip in the art folder, then unzipped from that
            // file.
            copy(in, new FileOutputStream(zip));
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zip));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Only the last path component is kept, so every file lands directly in the art
                // folder. For example, a/1.data and b/1.data both become 1.data, and the later
                // entry overwrites the earlier one.
                String name = new File(entry.getName()).getName();
                // Directory entries and entries with an empty name are skipped.
                if (!entry.isDirectory() && !name.isEmpty()) {
                    OutputStream out = new FileOutputStream(new File(dir, name));
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                }
            }
            zin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Success means the expected source file now exists. A zip without that file gives false
        // even though unpacking ran.
        return source.exists();
    }

    /**
     * Copies in 8 KB chunks until the input ends, then closes both streams.
     */
    static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.close();
    }

    /** Loads the picture with the saved progress and binds the palette. */
    public boolean loadArt() {
        // The lookup gives null for art that was never saved. Empty filled ids and an empty pick
        // colour are then passed, so the picture starts fresh.
        MyArt art = ArtDao.findByItemId(itemId);
        // Load errors are only logged. Success is judged afterwards by whether paintView.paintData
        // was built.
        try {
            InputStream in = new FileInputStream(PathHelper.getSourcePath(this, itemId));
            paintView.load(in, false, art == null ? "" : art.getFilledIds(), art == null ? "" : art.getPickColor(), null);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PaintData data = paintView.paintData;
        if (data == null) {
            return false;
        }
        // The saved colour order is applied only to art saved before.
        if (art != null) {
            paintView.setAllSortColors(art.getAllSortColor());
        }
        paintView.pointListener = this;
        colorAdapter.items = data.colors;
        // Picks the first unfinished colour, but prefers an unfinished colour matching
        // paintView.selectedColor. For example, [red finished, blue, green] with green selected
        // gives 2, and with no match gives 1. If every colour is finished, the index stays -1.
        int index = -1;
        for (int i = 0; i < data.colors.size(); i++) {
            PaintData.ColorItem item = data.colors.get(i);
            if (!item.finished && (index < 0 || item.color.equalsIgnoreCase(paintView.selectedColor))) {
                index = i;
            }
        }
        selectColor(index);
        // New art is saved at once without completion messages, so a MyArt row exists from the
        // first visit.
        if (art == null) {
            save(false);
        }
        return true;
    }

    /** Selects the palette item at index as the adapter's tap does. */
    public void selectColor(int index) {
        List<PaintData.ColorItem> items = colorAdapter.items;
        // An index outside the palette, such as the -1 from loadArt when all colours are finished,
        // leaves the selection unchanged.
        if (index < 0 || index >= items.size()) {
            return;
        }
        for (PaintData.ColorItem item : items) {
            // Every unfinished item of the same colour, compared case-insensitively, is marked
            // selected. All other items are cleared, finished ones included.
            item.selected = !item.finished && item.color.equalsIgnoreCase(items.get(index).color);
        }
        scrollListener.scrollToPage(items.get(index).color, index, true);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * Codes: 5001 sets the loading bar to arg1, 6003 hides the cover, 8001 makes the picture
     * read-only and hides the palette and hint button, 8003 finishes only after a confirmed quit,
     * and 8002 zooms the picture to 105% over 600 ms. Any other code is ignored.
     */
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 5001:
                loadingProgress.setProgress(msg.arg1);
                break;
            case 6003:
                loadingCover.setVisibility(View.GONE);
                break;
            case 8001:
                paintView.readOnly = true;
                paletteList.setVisibility(View.GONE);
                findViewById(R.id.hint_btn).setVisibility(View.GONE);
                break;
            case 8003:
                // This message also follows a completed picture, and exiting makes it finish only
                // when the user confirmed quitting.
                if (exiting) {
                    setResult(4444);
                    finish();
                }
                break;
            case 8002:
                paintView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(600L)
                        .setListener(new PlayAreaAnimatorListener(this)).start();
                break;
        }
    }

    /** Saves preview image and MyArt off the UI thread; completed art then runs 8001, 8003, 8002. */
    public void save(final boolean withMessages) {
        final PaintData data = paintView.paintData;
        // Nothing is saved before the picture has loaded.
        if (data == null) {
            return;
        }
        MyArt found = ArtDao.findByItemId(itemId);
        // Updates the existing row for this item, or starts a new one.
        final MyArt art = found != null ? found : new MyArt();
        art.setItemId(itemId);
        // Every region filled gives completed, none filled gives loaded_data, and anything else
        // gives inprogress. For example, 40 of 40 is completed, 0 of 40 is loaded_data and 12 of
        // 40 is inprogress. A picture with 0 regions counts as completed because the first test
        // matches.
        art.setStatus(data.filled.size() == data.regions.size() ? "completed" : data.filled.isEmpty() ? "loaded_data" : "inprogress");
        art.setPercent(data.percent());
        art.setFilledIds(data.filledIds());
        art.setPickColor(selectedColor);
        art.setAllSortColor(data.sortColors());
        art.setSavePath(PathHelper.getSavePath(this, itemId));
        art.setDate(System.currentTimeMillis());
        // A missing picture version is stored as an empty string rather than null.
        if (art.getPic_version() == null) {
            art.setPic_version("");
        }
        // The snapshot is taken on the calling thread. Only the file write and the database save
        // run on the worker.
        final Bitmap preview = paintView.snapshot();
        new Thread() {
            @Override
            public void run() {
                try {
                    OilPaintImageView.writeImage(preview, PathHelper.getPreviewPath(PlayArea.this, itemId), Bitmap.CompressFormat.PNG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ArtDao.save(art);
                // This runs directly on the worker thread, not posted, and withMessages passes
                // through to it.
                new PlayAreaPostRunnable(PlayArea.this, true, withMessages).run();
            }
        }.start();
    }

    /** A tap filled a region of the selected colour. */
    @Override
    public void onPoint(PointF point) {
        // Vibration is on when the preference was never set.
        if (PrefUtils.getBoolean(this, "p_vibrator_open", true)) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(30L);
            }
        }
        PaintData data = paintView.paintData;
        // The tap counts toward the selected colour. When PaintData reports that colour done, it
        // is marked finished and unselected.
        PaintData.ColorItem item = data.findColor(selectedColor);
        if (item != null && data.isColorDone(item.color)) {
            item.finished = true;
            item.selected = false;
            ColorPickAdapter.ColorPickViewHolder holder = colorAdapter.holders.get(item.color);
            // The finish animation plays only while a bound view holder still shows this exact
            // item. Otherwise onColorFinished runs at once, so the auto switch still happens.
            if (holder != null && holder.item == item) {
                holder.playCompletion(item.color, true);
            } else {
                onColorFinished(item.color);
            }
        }
        // Filling the last region saves with messages, which starts the completion steps.
        if (data.filled.size() == data.regions.size()) {
            save(true);
        }
    }

    /** The finish animation of a palette colour ended: with auto switch, select the next one. */
    @Override
    public void onColorFinished(String color) {
        // The palette is redrawn first, so the finished colour shows even when the auto switch is
        // off.
        colorAdapter.notifyDataSetChanged();
        List<PaintData.ColorItem> items = colorAdapter.items;
        if (!PrefUtils.getBoolean(this, "p_auto_switch_color", true)) {
            return;
        }
        // Finds the last index with this colour, then walks forward with wrap-around. For example,
        // with 5 colours and start 3, it checks 4, 0, 1, 2 and then 3, and selects the first
        // unfinished one. If all are finished, it selects nothing.
        int start = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).color.equalsIgnoreCase(color)) {
                start = i;
            }
        }
        for (int k = 1; k <= items.size(); k++) {
            int i = (start + k) % items.size();
            if (!items.get(i).finished) {
                selectColor(i);
                return;
            }
        }
    }

    public void useHint() {
        if (paintView.paintData == null) {
            return;
        }
        // With hints left, a non-null hint point is passed to hintListener. With none left, a
        // RewardDialog opens with a PlayAreaHolder for this activity as its listener.
        if (ArtDao.getHints() > 0) {
            PointF point = paintView.showHint();
            if (point != null) {
                hintListener.onHintTouch(point);
            }
        } else {
            RewardDialog dialog = new RewardDialog(this, null, false);
            dialog.listener = new PlayAreaHolder(this);
            dialog.show();
        }
    }

    /** RewardDialog reports (1, 3) on each dismiss and (1, 6) when the reward was earned. */
    public void onDialogResult(int type, int result) {
        // Only an earned reward calls ArtDao.updateHints(3) and refreshes the count text. The
        // plain dismiss report (1, 3) changes nothing.
        if (type == 1 && result == 6) {
            ArtDao.updateHints(3);
            hintText.setText(CommonUtils.getHintCountText(this));
        }
    }

    public void finishAnimation() {
        // Sets result 1101, opens Completed for the same itemId, and closes this screen.
        setResult(1101);
        startActivity(new Intent(this, Completed.class).putExtra("itemId", itemId));
        finish();
    }

    /** Reloads the picture and palette from the saved files and progress. */
    public void refresh() {
        // Can be called from any thread, since the view work is posted to the UI thread. The cover
        // is shown again, and a new 1500 ms countdown ticking every 30 ms replaces stageTimer.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingCover.setVisibility(View.VISIBLE);
                loadArt();
                stageTimer = new PlayAreaTickCountdown(PlayArea.this, 1500L, 30L);
                stageTimer.start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hint_btn) {
            useHint();
        } else if (v.getId() == R.id.gameplay_back_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Before the picture has loaded, or after a confirmed quit, back leaves at once with
        // result 4444 and no dialog.
        if (paintView.paintData == null || exiting) {
            setResult(4444);
            finish();
            return;
        }
        ExitGameDialog dialog = new ExitGameDialog(this, "");
        // The dialog reports back through this activity's onConfirm or onCancel.
        dialog.pendingResult = this;
        dialog.show();
    }

    /** Quit confirmed: save, then message 8003 finishes with result 4444. */
    @Override
    public void onConfirm() {
        // Set before saving, so the 8003 message that follows and any further back press see it.
        exiting = true;
        save(false);
    }

    /** Keep painting: the dialog is already closed. */
    @Override
    public void onCancel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending delay task, both countdowns and queued handler messages, so none of
        // them touches views after destroy.
        timer.cancel();
        if (firstTimer != null) {
            firstTimer.cancel();
        }
        if (stageTimer != null) {
            stageTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (paintView != null) {
            paintView.release();
        }
    }
}
