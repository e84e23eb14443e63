/*
 * Reads and writes whole files as UTF-8 strings, covering files under the app's files dir and
 * bundled assets. readAll is the shared loop that drains a stream into a string. It also deletes
 * files by absolute path and gives the art folder's path.
 */
package app.coloring.support;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text files in the app's files dir, bundled assets and the art folder.
 */
public class FileStorage {

    /** Null when the file does not exist. */
    public static String read(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        // Returns null for a missing file, but a file that exists and cannot be read throws
        // IOException.
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    public static String readAsset(Context context, String path) throws IOException {
        try (InputStream in = context.getAssets().open(path)) {
            return readAll(in);
        }
    }

    public static void save(Context context, String name, String data) throws IOException {
        // Replaces any existing file. The name may include sub-folders only if they already exist,
        // because no directories are created here.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is missing or cannot be deleted; it never throws for a
        // missing file.
        return new File(path).delete();
    }

    /** Folder holding one sub-folder of files per artwork. */
    public static String getArtDir(Context context) {
        // Only builds the path; the folder is not created here.
        return new File(context.getFilesDir(), "art").getPath();
    }

    public static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop. With a non-empty buffer
        // it never returns 0.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        // Decoded in one piece at the end, so multi-byte characters split across reads come out
        // intact.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
