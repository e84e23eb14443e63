/*
 * Converts density-independent sizes to pixels, reads the screen width, and judges whether a
 * colour is dark.
 */
package app.coloring.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when white text reads better on the colour. */
    public static boolean isDarkColor(int color) {
        // Weighted brightness from 0 to 255. White gives 255 and is not dark; pure red gives 0.299
        // × 255 ≈ 76, which is below 160 and so counts as dark.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 160;
    }
}
