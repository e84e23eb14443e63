package helper;

import android.content.Context;

import app.coloring.support.PrefUtils;

public class ArtHelper {

    /** Adds the item to the "sp:watch:video" list of pictures unlocked by a video. */
    public static void markVideoWatched(Context context, String itemId) {
        String watched = PrefUtils.getString(context, "sp:watch:video");
        PrefUtils.putString(context, "sp:watch:video", (watched == null ? "" : watched) + itemId + ",");
    }
}
