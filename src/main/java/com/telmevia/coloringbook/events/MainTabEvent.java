package com.telmevia.coloringbook.events;

/**
 * Asks Launcher to switch the bottom navigation to tab mIndex.
 */
public class MainTabEvent {
    public final int mIndex;

    public MainTabEvent(int index) {
        this.mIndex = index;
    }
}
