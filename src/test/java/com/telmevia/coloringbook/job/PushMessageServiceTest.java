/*
 * Drives PushMessageService under Robolectric by starting it with string extras and reading back
 * the notification it posts under id 888. Each test then checks the rendered content view, the
 * pending intent, or the log lines under the tag FirebaseAnalytics. setUp fakes the app as a
 * cached background process and starts a local HTTP server for files under stubs/server/content;
 * tearDown stops that server, and every test needs both. Tests that post more than once cancel all
 * notifications between deliveries, because deliver stops waiting as soon as id 888 exists.
 */
package com.telmevia.coloringbook.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telmevia.coloringbook.Launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import paint.by.number.tap.coloring.lgbt.R;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PushMessageServiceTest {
    private Application app;
    private NotificationManager manager;
    /**
     * Robolectric's view of manager, which lets tests read posted notifications by id and switch
     * notifications off.
     */
    private ShadowNotificationManager notifications;
    private HttpServer server;
    private String images;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        // Every test starts with the app in the background, the case in which a data message is
        // expected to post a notification.
        inFront(false);
        // Port 0 lets the system pick a free port, which the next line reads back.
        server = ContentServer.start(0, new File("stubs/server/content"));
        images = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
    }

    @After
    public void tearDown() {
        // A delay of zero seconds stops the server at once, so its port is freed before the next
        // test.
        server.stop(0);
    }

    /**
     * Replaces the process list that ActivityManager reports with one entry for this package,
     * marked foreground or cached, so code reading running processes sees the app as in front or
     * not.
     */
    private void inFront(boolean front) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(process);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Delivers a data message the way the messaging stand-in does: the service started with string extras. */
    private Notification deliver(String... pairs) throws InterruptedException {
        Intent intent = new Intent(app, PushMessageService.class);
        // pairs must have an even length: with an odd length, pairs[i + 1] is out of range for the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        // Creates the service and runs one start command (flags 0, start id 1) on this thread.
        Robolectric.buildService(PushMessageService.class, intent).create().startCommand(0, 1);
        // An image is fetched by Glide off the main thread: wait for the post.
        for (int i = 0; i < 100 && intent.hasExtra("u") && notifications.getNotification(888) == null; i++) {
            // Polls at most 100 times 50 ms, about five seconds; messages without "u" skip the
            // wait because no image load is pending, and idling the main looper runs the queued
            // post.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when nothing was posted, as when the app is in front or notifications are disabled.
        return notifications.getNotification(888);
    }

    private View shown(Notification notification) {
        // Inflates the notification's RemoteViews into a throwaway parent so views can be looked
        // up by id.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Events are the messages of log lines under FirebaseAnalytics, in logged order, so the
        // last element is the latest event.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        return events;
    }

    @Test
    public void dataMessageInBackgroundPostsNotification888WithTextAndImage_inFrontNone() throws Exception {
        // Markup in "t" is dropped from the shown text, and "c" is a hex color, ff0000 giving red.
        View view = shown(deliver("t", "<b>New</b> pictures", "u", images + "b1.jpg", "c", "ff0000"));
        TextView text = view.findViewById(R.id.notify_txt_message);
        assertEquals("New pictures", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        ImageView image = view.findViewById(R.id.notify_image);
        // The image served by the local server ends up in the view as a bitmap 720 pixels wide.
        assertEquals(720, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertTrue(events().contains("notify_show"));

        // Clears id 888 so that deliver waits for, and returns, only the next post.
        manager.cancelAll();
        inFront(true);
        assertNull(deliver("t", "Later"));
        // With the app in front nothing is posted; instead the latest event starts with
        // notify_app_foreground.
        assertTrue(events().get(events().size() - 1).startsWith("notify_app_foreground"));
    }

    @Test
    public void tappingTheNotificationOpensLauncherWhichLogsNotifyOpenWithTheDot() throws Exception {
        // No "u" extra, so deliver returns right after the start command.
        Notification notification = deliver("t", "Come paint");
        // Sending the content intent starts its activity, which the shadow application records for
        // getNextStartedActivity.
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), tapped.getComponent().getClassName());

        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class, tapped).setup();
        // Runs main-looper tasks due within the next second before the events are read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(events().contains("notify_open value=Come paint"));
        // Tapped again while Launcher is on top: it arrives as a new intent and is logged again.
        launcher.newIntent(tapped);
        // Counts exact matches, so one open from setup plus one from the new intent gives 2.
        assertEquals(2, events().stream().filter("notify_open value=Come paint"::equals).count());
    }

    @Test
    public void failedImageTimeMessagesAndDisabledNotifications() throws Exception {
        // The image does not load: the notification still posts, with the logo.
        ImageView image = shown(deliver("t", "No image", "u", images + "missing.jpg")).findViewById(R.id.notify_image);
        assertNotNull(image.getDrawable());
        // There is still a drawable, but it is not a BitmapDrawable, so the failed download left
        // the layout's own image.
        assertTrue(!(image.getDrawable() instanceof BitmapDrawable));

        // A time message keeps the layout's text; its "dot" is the time's name ("" for an unknown time).
        manager.cancelAll();
        Notification morning = deliver("time", "10");
        assertEquals(app.getString(R.string.app_name),
                ((TextView) shown(morning).findViewById(R.id.notify_txt_message)).getText().toString());
        assertEquals("morning", shadowOf(morning.contentIntent).getSavedIntent().getStringExtra("dot"));
        manager.cancelAll();
        // Cancelled first because deliver would otherwise return the morning notification that is
        // still posted.
        assertEquals("", shadowOf(deliver("time", "3").contentIntent).getSavedIntent().getStringExtra("dot"));

        manager.cancelAll();
        // With notifications off on the shadow, nothing is posted and notify_disable is logged
        // instead.
        notifications.setNotificationsEnabled(false);
        assertNull(deliver("t", "Muted"));
        assertTrue(events().contains("notify_disable"));
    }
}
