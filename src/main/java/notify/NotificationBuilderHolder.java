package notify;

import androidx.core.app.NotificationCompat;

/** The builder of the last push notification. */
public class NotificationBuilderHolder {
    public static NotificationCompat.Builder builder;
}
