/*
 * Singleton list of five mosaic colour pairs, plus a lookup of the pair saved under p_first_color
 * and p_second_color; getCurrentPair reads both keys on every call.
 */
package palette;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.coloring.support.PrefUtils;

/**
 * The mosaic colour pairs offered in settings, and the one the user picked.
 */
public class ColorPaletteManager {
    private static final ColorPaletteManager INSTANCE = new ColorPaletteManager();

    public final List<ColorPair> colors = new ArrayList<>();

    private ColorPaletteManager() {
        // Entry 0 is the default returned when no pair is saved.
        colors.add(new ColorPair("#d9d9d9", "#bfbfbf"));
        colors.add(new ColorPair("#ffe0b2", "#ffb74d"));
        colors.add(new ColorPair("#c8e6c9", "#81c784"));
        colors.add(new ColorPair("#bbdefb", "#64b5f6"));
        colors.add(new ColorPair("#f8bbd0", "#f06292"));
    }

    public static ColorPaletteManager getInstance() {
        return INSTANCE;
    }

    /** The saved pair, or the first one. */
    public ColorPair getCurrentPair(Context context) {
        String first = PrefUtils.getString(context, "p_first_color");
        String second = PrefUtils.getString(context, "p_second_color");
        // Either key missing makes the pair incomplete, so both saved values are ignored.
        if (first == null || second == null) {
            return colors.get(0);
        }
        // A new object, never one of the list entries, so it is not == any of them; match it by
        // its colour strings.
        return new ColorPair(first, second);
    }
}
