package com.telmevia.coloringbook.item;

/**
 * cmd 0 banners, 1 gallery, 2 themes changed; 4 and 5 are the save and share permission results.
 */
public class DataResponseEvent {
    private final int cmd;
    public final String target;

    public DataResponseEvent(int cmd) {
        this(cmd, null);
    }

    public DataResponseEvent(int cmd, String target) {
        this.cmd = cmd;
        this.target = target;
    }

    public int getCmd() {
        return cmd;
    }
}
