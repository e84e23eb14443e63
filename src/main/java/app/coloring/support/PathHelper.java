package app.coloring.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.provider.MediaStore;

import com.telmevia.coloringbook.GameApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * The one place for an artwork's files: source, coloured preview and saved picture in the art
 * folder, the exported copy for the gallery and the share copy in the cache.
 */
public class PathHelper {

    private static String artFile(Context context, String itemId, String name) {
        return FileStorage.getArtDir(context) + File.separator + itemId + File.separator + name;
    }

    /** The art package's source picture given to the paint view. */
    public static String getSourcePath(Context context, String itemId) {
        return artFile(context, itemId, "1.data");
    }

    /** The coloured progress picture, shown by the lists and the preview. */
    public static String getPreviewPath(Context context, String itemId) {
        return artFile(context, itemId, "3.png");
    }

    /** The finished picture written by the paint view's saveArtwork. */
    public static String getSavePath(Context context, String itemId) {
        return artFile(context, itemId, "5.jpg");
    }

    public static String getExportPath(String itemId) {
        File dir = GameApp.appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = GameApp.appContext.getFilesDir();
        }
        return new File(dir, itemId + ".png").getPath();
    }

    public static String getCachePath(String itemId) {
        return new File(new File(GameApp.appContext.getCacheDir(), "share"), itemId + ".jpg").getPath();
    }

    /** Null when the file is missing. */
    public static InputStream openStream(Context context, String path) {
        try {
            return new FileInputStream(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static void copyToCache(Context context, String srcPath, String itemId) {
        File dest = new File(getCachePath(itemId));
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the coloured picture to path, with the watermark when asked, and adds it to the
     * gallery.
     */
    public static void exportImage(Context context, String path, String itemId, boolean watermark) {
        Bitmap source = BitmapFactory.decodeFile(getPreviewPath(context, itemId));
        if (source == null) {
            return;
        }
        Bitmap image = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        if (watermark) {
            Canvas canvas = new Canvas(image);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.argb(160, 80, 80, 80));
            paint.setTextSize(image.getWidth() / 16f);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(context.getString(R.string.app_name), image.getWidth() * 0.97f, image.getHeight() * 0.96f, paint);
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            image.recycle();
        }
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, itemId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
