/*
 * Builds the settings of the one push channel, pairing the fixed id, a fixed name, default
 * importance and vibration on with the caller's title and description.
 */
package com.telmevia.coloringbook.job;

import android.app.NotificationManager;

/**
 * Channel settings of a push notification.
 */
public class LogMessageBuilder {
    public static final String CHANNEL_ID = "push_message";

    /**
     * Every call returns a new ChannelSettings with the same channelId, so all push notifications
     * share one channel. description goes into channelDescription and title is only copied.
     */
    public static ChannelSettings build(String title, String description) {
        ChannelSettings settings = new ChannelSettings();
        settings.channelId = CHANNEL_ID;
        settings.channelName = "Messages";
        settings.channelDescription = description;
        settings.importance = NotificationManager.IMPORTANCE_DEFAULT;
        settings.vibration = true;
        settings.title = title;
        return settings;
    }

    public static class ChannelSettings {
        public String channelId;
        public CharSequence channelName;
        public String channelDescription;
        public int importance;
        public boolean vibration;
        public CharSequence title;
    }
}
