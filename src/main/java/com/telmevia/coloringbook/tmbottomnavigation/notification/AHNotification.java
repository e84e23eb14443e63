package com.telmevia.coloringbook.tmbottomnavigation.notification;

/**
 * The badge of one tab; empty text shows no badge. Colours of 0 keep the defaults.
 */
public class AHNotification {
    public String text = "";
    public int textColor;
    public int backgroundColor;
}
