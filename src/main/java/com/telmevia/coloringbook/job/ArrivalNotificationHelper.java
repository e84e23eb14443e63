/*
 * Decides whether and how to post a custom notification for an incoming data map, and opens the
 * Launcher activity when it is tapped. handleMessage picks the content into the shared
 * currentMessage field, either from key "t" or from the hour table. showWhenInBackground then
 * checks whether the app is in the foreground and whether notifications are allowed, stores
 * notificationManager and calls showNotification. showNotification builds a channel and a
 * RemoteViews layout, then posts at once through showFallbackNotification or after the Glide image
 * load at key "u" succeeds or fails. Every path posts with notification id 888 and request code
 * 1111, so each post replaces the last. notificationManager must be set by showWhenInBackground
 * before the other two methods run, since they use it unchecked.
 */
package com.telmevia.coloringbook.job;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telmevia.coloringbook.Launcher;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notify.NotificationBuilderHolder;
import notify.NotificationContent;

import paint.by.number.tap.coloring.lgbt.R;

import app.coloring.support.AppUtils;
import support.EventLogger;

public class ArrivalNotificationHelper {
    /**
     * Shared instance; handleMessage writes currentMessage on it, so overlapping calls overwrite
     * each other's content.
     */
    public static final ArrivalNotificationHelper instance = new ArrivalNotificationHelper();
    /**
     * Content keyed by hour string; handleMessage uses key "16" when the data has no "time" entry.
     */
    public static final Map<String, NotificationContent> messagesByTime;
    /**
     * Assigned only in showWhenInBackground, so it stays null until that method has run on the
     * background path.
     */
    public NotificationManagerCompat notificationManager;
    /**
     * Content for the next showNotification call, which reads it once into timeMessage.
     */
    public NotificationContent currentMessage;

    public ArrivalNotificationHelper() {
        // Empty text, the logo icon and the hex color "333333", which showNotification prefixes
        // with "#" before parsing.
        currentMessage = new NotificationContent("", R.mipmap.logo, "333333");
    }

    static {
        messagesByTime = new HashMap<>();
        messagesByTime.put("10", new NotificationContent("morning", R.mipmap.logo, "333333"));
        messagesByTime.put("16", new NotificationContent("afternoon", R.mipmap.logo, "333333"));
        messagesByTime.put("20", new NotificationContent("night", R.mipmap.logo, "333333"));
    }

    public void handleMessage(Context context, Map<String, String> data) {
        try {
            String message_id = "";
            // With "t" present, its value becomes both the content text and message_id, which
            // showNotification renders as HTML. Without it message_id stays "", so no text is set
            // in the layout.
            if (data.containsKey("t")) {
                message_id = data.get("t");
                currentMessage = new NotificationContent(message_id, R.mipmap.logo, "333333");
                AppUtils.sendEventWithValue("notify_arrive", message_id);
            } else {
                // Example: {"time":"20"} selects "night"; {"time":"9"} has no table entry and gets
                // empty text; no "time" key falls back to "16", "afternoon".
                String time = "16";
                if (data.containsKey("time")) {
                    time = data.get("time");
                }
                if (!messagesByTime.containsKey(time)) {
                    currentMessage = new NotificationContent("", R.mipmap.logo, "333333");
                } else {
                    currentMessage = messagesByTime.get(time);
                }
                AppUtils.sendEventWithValue("notify_arrive", currentMessage.text);
            }
            showWhenInBackground(context, message_id, data);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.sendEventWithValue("unexpected", e.getMessage() + ":" + AppUtils.stackTraceToString(e));
        }
    }

    @SuppressLint("WrongConstant")
    public final void showNotification(Context context, String message_id, Map<String, String> data) {
        // Channel id, name, description, importance, vibration and the notification title all come
        // from this one settings object.
        LogMessageBuilder.ChannelSettings channelSettings = LogMessageBuilder.build(message_id, message_id);
        // Below Android O this stays null, since channels only exist from O on.
        String channelId = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channelId =
                channelSettings.channelId;
            CharSequence channelName = channelSettings.channelName;
            String channelDescription = channelSettings.channelDescription;
            int importance = channelSettings.importance;
            boolean vibration = channelSettings.vibration;
            NotificationChannel notificationChannel =
                new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription(channelDescription);
            notificationChannel.enableVibration(vibration);
            notificationChannel.setLockscreenVisibility(
                Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);

            notificationManager.createNotificationChannel(
                notificationChannel);
        }
        final NotificationCompat.Builder
            builder = new NotificationCompat.Builder(context, channelId);
        // The builder is also published through a static field, so code outside this class can
        // reach it.
        NotificationBuilderHolder.builder = builder;

        Intent notificationIntent = new Intent(context,
            Launcher.class);
        notificationIntent.putExtra("src", "src_notify");
        // NEW_TASK is needed because the context need not be an activity; SINGLE_TOP with
        // CLEAR_TOP reuses a running Launcher and drops activities above it.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_CLEAR_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setSmallIcon(R.mipmap.logo);
        // DEFAULT_ALL includes the lights, so FLAG_SHOW_LIGHTS is set too.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setCategory("social");
        builder.setContentTitle(channelSettings.title);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Snapshot taken now, so the later Glide callback uses this content even if handleMessage
        // has replaced currentMessage in the meantime.
        final NotificationContent timeMessage = currentMessage;
        final RemoteViews remoteViews = new RemoteViews(
            context.getPackageName(),
            R.layout.activity_notification);

        // Only a non-empty message_id is shown; the flags overload of fromHtml needs Android N, so
        // older versions use the single-argument form.
        if (!"".equals(message_id)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                remoteViews.setTextViewText(
                    R.id.notify_txt_message,
                    Html.fromHtml(message_id,
                        Html.FROM_HTML_MODE_COMPACT |
                            Html.FROM_HTML_MODE_LEGACY));
            } else {
                remoteViews.setTextViewText(
                    R.id.notify_txt_message,
                    Html.fromHtml(message_id));
            }
        }

        // The color string gets a "#" prefix, e.g. "333333" becomes "#333333"; Color.parseColor
        // throws on a malformed value.
        if (timeMessage != null) {
            remoteViews.setTextColor(
                R.id.notify_txt_message,
                Color.parseColor("#" + timeMessage.color));
            remoteViews.setImageViewResource(
                R.id.notify_image,
                timeMessage.icon);
        }

        // A missing or empty "u" posts at once, keeping the icon taken from timeMessage.
        if (!data.containsKey("u")
            || "".equals(data.get("u"))) {
            showFallbackNotification(context,
                builder,
                timeMessage,
                notificationIntent,
                remoteViews);
        } else {
            // With a URL, posting waits for the load, so the "notify_show" event in
            // showWhenInBackground is sent before this notification appears.
            RequestBuilder requestBuilder =
                Glide.with(context).asBitmap()
                    .load(data.get("u"));

            requestBuilder.into(new CustomTarget() {
                @Override
                public void onResourceReady(
                    @NonNull
                        Object resource,
                    @Nullable
                        Transition transition) {
                    // The downloaded bitmap replaces the icon set from timeMessage.
                    Bitmap bitmap = (Bitmap) resource;
                    remoteViews.setImageViewBitmap(
                        R.id.notify_image,
                        bitmap);

                    if (data.containsKey("c") && !"".equals(data.get("c"))) {
                        String color = data.get("c");
                        // Accepts the color with or without "#": "ff0000" becomes "#ff0000",
                        // "#ff0000" is used as is.
                        int colorInt = Color.parseColor(!color.startsWith("#") ? "#" + color : color);
                        remoteViews.setTextColor(
                            R.id.notify_txt_message,
                            colorInt);
                    }
                    // On this path "dot" carries message_id, while the fallback path uses
                    // timeMessage.text.
                    notificationIntent.putExtra("dot",
                        message_id);
                    // Fixed request code 1111 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                    // and replaces its extras with the newest ones.
                    PendingIntent intent =
                        PendingIntent.getActivity(context,
                            1111, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    builder.setContent(
                        remoteViews);

                    builder.setContentIntent(intent);
                    Notification notification =
                        builder.build();
                    // Plain assignment drops every flag build() set and leaves only
                    // FLAG_AUTO_CANCEL, so a tap dismisses the notification.
                    notification.flags =
                        Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(888,
                        notification);

                    // The logger is created lazily the first time a notification is posted.
                    if (EventLogger.instance == null) {
                        EventLogger.instance = new EventLogger(context);
                    }
                    EventLogger.instance.logEvent(2);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    // Nothing holds the bitmap after the notification is posted.
                }

                @Override
                public void onLoadFailed(
                    @Nullable
                        Drawable placeholder) {
                    // A failed download posts the same layout without the image; a "c" color is
                    // not applied on this path.
                    showFallbackNotification(
                        context,
                        builder,
                        timeMessage,
                        notificationIntent,
                        remoteViews);
                }
            });
        }
    }

    public final void showWhenInBackground(
        Context context,
        String message_id,
        Map<String, String> data) {
        ActivityManager am =
            (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses =
            am.getRunningAppProcesses();

        // Foreground means some running process named like the package with IMPORTANCE_FOREGROUND;
        // a null process list counts as background.
        boolean inForeground = false;
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo
                appProcess : runningProcesses) {
                if (appProcess.processName.equals(
                    context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    inForeground = true;
                    break;
                }
            }
        }
        if (inForeground) {
            // While in the foreground nothing is posted, and only the current hour (0 to 23) is
            // logged.
            AppUtils.sendEventWithValue(
                "notify_app_foreground",
                "" + Calendar.getInstance().get(
                    Calendar.HOUR_OF_DAY));
        } else {
            // Stored in the field that showNotification and showFallbackNotification use to post.
            notificationManager = NotificationManagerCompat.from(
                context);
            if (!notificationManager.areNotificationsEnabled()) {
                AppUtils.sendEvent("notify_disable");
            } else {
                // Exceptions thrown synchronously by showNotification are printed and skip
                // "notify_show"; errors inside the later Glide callbacks are not caught here.
                try {
                    showNotification(context,
                        message_id, data);

                    AppUtils.sendEvent("notify_show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts immediately with the given layout. Unlike showNotification, it reads timeMessage.text
     * without a null check, so timeMessage must be non-null.
     */
    public final void showFallbackNotification(Context context,
                                               NotificationCompat.Builder builder,
                                               NotificationContent timeMessage,
                                               Intent notificationIntent,
                                               RemoteViews remoteViews) {
        notificationIntent.putExtra("dot",
            timeMessage.text);
        PendingIntent intent =
            PendingIntent.getActivity(context,
                1111, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContent(remoteViews);
        builder.setContentIntent(intent);
        Notification notification =
            builder.build();
        notification.flags =
            Notification.FLAG_AUTO_CANCEL;
        // Same id 888 as the image path, so whichever post comes last is the one shown.
        notificationManager.notify(888,
            notification);

        if (EventLogger.instance == null) {
            EventLogger.instance = new EventLogger(context);
        }
        EventLogger.instance.logEvent(2);
    }

}
