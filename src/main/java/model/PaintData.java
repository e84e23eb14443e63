package model;

import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A picture read from its source "1.data" (UTF-8 text): first line "width height", then one
 * region per line, "#rrggbb left top right bottom". A region's id is its line index (0-based);
 * the palette lists the colours in order of first appearance, numbered from 1.
 */
public class PaintData {
    public int width;
    public int height;
    public final List<Rect> regions = new ArrayList<>();
    public final List<String> regionColors = new ArrayList<>();
    public final List<ColorItem> colors = new ArrayList<>();
    /** Filled region ids in fill order. */
    public final List<Integer> filled = new ArrayList<>();

    public static class ColorItem {
        public String color;
        public int number;
        public boolean finished;
        public boolean selected;
    }

    public static PaintData read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        PaintData data = new PaintData();
        String[] size = reader.readLine().trim().split("\\s+");
        data.width = Integer.parseInt(size[0]);
        data.height = Integer.parseInt(size[1]);
        String line;
        while ((line = reader.readLine()) != null) {
            String[] p = line.trim().split("\\s+");
            if (p.length < 5) {
                continue;
            }
            String color = p[0].toLowerCase();
            data.regions.add(new Rect(Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                    Integer.parseInt(p[3]), Integer.parseInt(p[4])));
            data.regionColors.add(color);
            if (data.findColor(color) == null) {
                ColorItem item = new ColorItem();
                item.color = color;
                item.number = data.colors.size() + 1;
                data.colors.add(item);
            }
        }
        reader.close();
        return data;
    }

    public ColorItem findColor(String color) {
        for (ColorItem item : colors) {
            if (item.color.equalsIgnoreCase(color)) {
                return item;
            }
        }
        return null;
    }

    /** The topmost region containing the picture point, or -1. */
    public int regionAt(float x, float y) {
        for (int i = regions.size() - 1; i >= 0; i--) {
            if (regions.get(i).contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    public boolean isColorDone(String color) {
        for (int i = 0; i < regions.size(); i++) {
            if (regionColors.get(i).equalsIgnoreCase(color) && !filled.contains(i)) {
                return false;
            }
        }
        return true;
    }

    /** Marks each palette colour finished when all its regions are filled. */
    public void updateFinished() {
        for (ColorItem item : colors) {
            item.finished = isColorDone(item.color);
        }
    }

    public int percent() {
        return regions.isEmpty() ? 0 : filled.size() * 100 / regions.size();
    }

    /** Filled ids, comma separated, in fill order. */
    public String filledIds() {
        StringBuilder sb = new StringBuilder();
        for (Integer id : filled) {
            sb.append(sb.length() == 0 ? "" : ",").append(id);
        }
        return sb.toString();
    }

    /** Palette colours, comma separated, in palette order. */
    public String sortColors() {
        StringBuilder sb = new StringBuilder();
        for (ColorItem item : colors) {
            sb.append(sb.length() == 0 ? "" : ",").append(item.color);
        }
        return sb.toString();
    }

    public static List<Integer> parseIds(String ids) {
        List<Integer> list = new ArrayList<>();
        if (ids != null) {
            for (String s : ids.split(",")) {
                s = s.trim();
                if (!s.isEmpty()) {
                    list.add(Integer.parseInt(s));
                }
            }
        }
        return list;
    }
}
