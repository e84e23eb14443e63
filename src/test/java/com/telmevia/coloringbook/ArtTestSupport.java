package com.telmevia.coloringbook;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.telmevia.coloringbook.Views.OilPaintImageView;
import com.telmevia.coloringbook.orm.MyArt;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.telmevia.coloringbook.item.AllFactory;

import app.coloring.support.PathHelper;
import dao.ArtDao;
import db.OrmHelper;

/** Shared by the finished-artwork and settings tests: saved art, looper pumping, the tab screen. */
public final class ArtTestSupport {

    /** Leaves a bundled picture as PlayArea does after its last fill: 1.data, 3.png and a "completed" MyArt. */
    public static MyArt finish(Context context, String itemId) throws Exception {
        forget(itemId);
        File dir = new File(PathHelper.getSourcePath(context, itemId)).getParentFile();
        dir.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(context.getAssets().open("items/" + itemId + "/data.zip"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                try (OutputStream out = new FileOutputStream(new File(dir, e.getName()))) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = zip.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
        }
        OilPaintImageView view = new OilPaintImageView(context);
        try (InputStream in = new FileInputStream(PathHelper.getSourcePath(context, itemId))) {
            view.load(in, true, "", "", null);
        }
        for (int i = 0; i < view.paintData.regions.size(); i++) view.paintData.filled.add(i);
        OilPaintImageView.writeImage(view.snapshot(), PathHelper.getPreviewPath(context, itemId), Bitmap.CompressFormat.PNG);
        MyArt art = new MyArt();
        art.setItemId(itemId);
        art.setStatus("completed");
        art.setPercent(100);
        art.setFilledIds(view.paintData.filledIds());
        art.setPickColor(view.paintData.regionColors.get(0));
        art.setAllSortColor(view.paintData.sortColors());
        art.setSavePath(PathHelper.getSavePath(context, itemId));
        art.setPic_version("");
        art.setDate(System.currentTimeMillis());
        ArtDao.save(art);
        return art;
    }

    /** The store outlives a test: drop the records a test made. */
    public static void forget(String... itemIds) {
        for (String id : itemIds) {
            for (MyArt art; (art = ArtDao.findByItemId(id)) != null; ) OrmHelper.delete(art, MyArt.class);
        }
    }

    /** FileProvider caches the share folder of the first test's app statically; each test's app has its own. */
    public static void forgetShareRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper in 10 ms steps, letting background threads work, until done (at most maxMs). */
    public static boolean pumpUntil(int maxMs, Callable<Boolean> done) throws Exception {
        for (int t = 0; t < maxMs; t += 10) {
            if (done.call()) return true;
            Thread.sleep(3);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return done.call();
    }

    public static void pump(int ms) throws Exception {
        pumpUntil(ms, () -> false);
    }

    /** Starts Launcher and lets the splash run out into the three tabs. */
    public static ActivityController<Launcher> launchToTabs() {
        AllFactory.getInstance().setCategories(null);  // static: the bundled categories are added at each start
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        for (int i = 0; i < 100; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller;
    }
}
