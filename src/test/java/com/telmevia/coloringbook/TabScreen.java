/*
 * Gives tests one handle on a Launcher run. start builds and sets up the activity and idles 10 s
 * of main looper past the splash. Instance accessors walk from Launcher's pager to the gallery and
 * its themes pages, and static helpers read gallery cards, wait on background work and write art
 * records and previews. The two waits differ: idle only advances the main looper's clock, while
 * waitFor also sleeps the real thread so worker threads can finish. close pauses, stops and
 * destroys the activity.
 */
package com.telmevia.coloringbook;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.graphics.Bitmap;

import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.orm.MyArt;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.coloring.support.PathHelper;
import dao.ArtDao;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ui.fragment.GalleryFragment;
import app.ui.fragment.ThemesFragment;
import paint.by.number.tap.coloring.lgbt.R;

/** Test helper: Launcher started as Android starts it, run past the splash into the three tabs. */
public final class TabScreen {
    public final ActivityController<Launcher> controller;
    /**
     * Captured once from controller.get(), so it is the same instance the controller drives.
     */
    public final Launcher launcher;

    private TabScreen(ActivityController<Launcher> controller) {
        this.controller = controller;
        this.launcher = controller.get();
    }

    public static TabScreen start() {
        TabScreen screen = new TabScreen(Robolectric.buildActivity(Launcher.class).setup());
        // 100 steps of 100 ms give 10 s of looper time.
        idle(100);
        return screen;
    }

    public static void idle(int steps) {
        // Each step advances the main looper 100 ms and runs what falls due; no real time passes,
        // so worker threads are not waited for.
        for (int i = 0; i < steps; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Lets worker threads (HTTP, Glide, saving) run and their posts land, until done holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms real sleep plus 20 ms looper time, at most about 10 s. The
        // condition is checked before each round, so a condition already true returns at once.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Checked once more so the result reflects the state after the last round; false means the
        // limit passed.
        return done.getAsBoolean();
    }

    public GalleryFragment gallery() {
        // Page 0 of Launcher's pager is the gallery; the cast fails if the page order changes.
        return (GalleryFragment) launcher.pagerAdapter.pages.get(0);
    }

    /** Gallery page 0 (all pictures) or 1 (themes). */
    public ThemesFragment galleryPage(int index) {
        return (ThemesFragment) gallery().pagerAdapter.fragments.get(index);
    }

    public void tapTab(int index) {
        // Clicks the tab's view, then idles 500 ms so the page switch runs.
        launcher.bottomNavigation.tabViews.get(index).performClick();
        idle(5);
    }

    public void close() {
        controller.pause().stop().destroy();
        // One more looper step runs anything the teardown posted.
        idle(1);
    }

    /** Item ids of the picture cards a list shows. */
    public static List<String> shownItems(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Cards tag their cover with either a MyArt for saved art or a CommonData item; any
            // other tag fails the cast, so every child must be a picture card.
            Object tag = cover(list.getChildAt(i)).getTag();
            ids.add(tag instanceof MyArt ? ((MyArt) tag).getItemId() : ((CommonData) tag).getItemId());
        }
        return ids;
    }

    /** Every shown card has its picture (a decoded image, not the placeholder or error shape). */
    public static boolean picturesLoaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Placeholder and error drawables are not BitmapDrawable, so one such card makes the
            // result false.
            if (!(cover(list.getChildAt(i)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) return false;
        }
        // An empty list gives false, so a wait on this cannot pass before any card is laid out.
        return list.getChildCount() > 0;
    }

    /** Saves an artwork's record and progress picture as PlayArea does. */
    public static void saveArt(String itemId, String status, int percent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File preview = new File(PathHelper.getPreviewPath(app, itemId));
        // FileOutputStream does not create directories, so the parent is made first.
        preview.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(preview)) {
            // A blank 64x64 PNG is enough to give the preview file contents.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MyArt art = new MyArt();
        art.setItemId(itemId);
        art.setStatus(status);
        art.setPercent(percent);
        // The filled ids are fixed at "1,2" whatever percent is passed.
        art.setFilledIds("1,2");
        art.setAllSortColor("");
        art.setPic_version("");
        art.setDate(System.currentTimeMillis());
        ArtDao.save(art);
    }

    public static ImageView cover(View card) {
        // Returns the card's cover image by id, or null if the card lacks that view.
        return card.findViewById(R.id.frg_explore_item_image);
    }
}
