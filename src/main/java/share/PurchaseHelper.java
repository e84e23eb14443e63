/*
 * Picks which copy of a picture to share, copies it into the cache, exposes it as a content URI
 * and opens the chooser from the UI thread; activity, itemId and handler must be set before
 * start().
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;

import app.coloring.support.PathHelper;
import paint.by.number.tap.coloring.lgbt.R;

/**
 * Share task: copies the saved picture to the share folder and offers it through an ACTION_SEND
 * chooser. Answers 1002 on the handler, or -1002 with the error message.
 */
public class PurchaseHelper extends Thread {
    public Activity activity;
    public String itemId;
    public Handler handler;
    public boolean watermark;

    @Override
    public void run() {
        try {
            String savePath = PathHelper.getSavePath(activity, itemId);
            // The saved copy wins; the export path is used only when nothing exists at the save
            // path.
            String src = new File(savePath).exists() ? savePath : PathHelper.getExportPath(itemId);
            PathHelper.copyToCache(activity, src, itemId);
            File file = new File(PathHelper.getCachePath(itemId));
            // A failed copy shows up here as a missing cache file and ends in the -1002 reply.
            if (!file.exists()) {
                throw new FileNotFoundException(src);
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            final Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, uri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser must open on the UI thread, so 1002 is sent from there, after it opens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
                    handler.sendEmptyMessage(1002);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(Message.obtain(handler, -1002, e.getMessage()));
        }
    }
}
