package com.telmevia.coloringbook.item;

/**
 * A UI change notice: Launcher opens the rating dialog on type 0; ThemesDialog redraws its grid on type 2.
 */
public class UINotifyEvent {
    private final int type;

    public UINotifyEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
