package common;

import android.content.Context;

import dao.ArtDao;

public class CommonUtils {

    /** The hint button's label: how many hints the user has left. */
    public static String getHintCountText(Context context) {
        return String.valueOf(ArtDao.getHints());
    }
}
