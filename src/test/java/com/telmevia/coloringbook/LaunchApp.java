/*
 * Runs the app's Launcher under Robolectric for a person to look at. It starts a local HTTP
 * content server on a free port, points RequestClient at it, and builds Launcher from a
 * MAIN/LAUNCHER intent. It then advances the main looper in 100 ms steps for a configurable number
 * of seconds, prints the visible view tree and renders the decor view into a PNG. The base URL is
 * set before the activity is built, and the server is stopped only after the screenshot is
 * written.
 */
package com.telmevia.coloringbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.color.config.RequestClient;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;

import server.ContentServer;

/** Not a *Test: run by RunApp. Starts the content server stand-in and Launcher as Android would, prints the screen and writes a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the system pick a free port; the chosen one is read back on the next line.
        HttpServer server = ContentServer.start(0, new File("stubs/server/content"));
        // BASE_URL is static, so every later request in this JVM uses this address.
        RequestClient.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("paint.by.number.tap.coloring.lgbt", Launcher.class.getName());
        // setup() runs the activity through create, start, resume and becoming visible.
        Activity activity = Robolectric.buildActivity(Launcher.class, intent).setup().get();
        // The system property app.seconds sets the run length, 8 by default; for example, 8 gives
        // 80 steps of 100 ms of looper time.
        int seconds = Integer.getInteger("app.seconds", 8);
        for (int i = 0; i < seconds * 10; i++) {
            // Advances the main looper's clock by 100 ms and runs the tasks that fall due in that
            // window.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // Math.max(1, …) keeps the size at least 1x1, because createBitmap rejects a zero width or
        // height, such as that of a window never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property app.png picks the output path; the default is relative to the
        // working directory.
        String png = System.getProperty("app.png", "target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
        server.stop(0);
    }

    /**
     * Prints one line per visible view, indented two spaces per depth: class name, resource entry
     * name, size in pixels, a TextView's text and any content description. It recurses
     * depth-first, and because the visibility check returns first, a hidden view's whole subtree
     * is skipped.
     */
    private static void print(View view, int depth) {
        // isShown requires the view and all its ancestors to be VISIBLE; getGlobalVisibleRect is
        // false when no part of the view is on screen.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        String id = "";
        try {
            // getResourceEntryName throws for ids that are not resources, such as generated ones;
            // those views print without an id.
            if (view.getId() != View.NO_ID) id = " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException ignored) {
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getContentDescription() != null) text += " [" + view.getContentDescription() + "]";
        System.out.println("  ".repeat(depth) + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), depth + 1);
        }
    }
}
