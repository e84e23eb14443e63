package app.dispatch;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The install-profile write that DispatchRunnable case 0 posts (kind 0), run on a background thread:
 * the app's bundled baseline profile (assets dexopt/baseline.prof), if any, is copied to ART's
 * current profile. This app bundles none, so the write ends at once.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        new Thread(this::writeProfile, "profile-writer").start();
    }

    private void writeProfile() {
        File target = new File("/data/misc/profiles/cur/0/" + context.getPackageName(), "primary.prof");
        try (InputStream in = context.getAssets().open("dexopt/baseline.prof");
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.d("ContextRunnable", "No install profile written: " + e.getMessage());
        }
    }
}
