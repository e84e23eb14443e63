package notify;

/**
 * Text, icon and text colour (hex without '#') of a push notification.
 */
public class NotificationContent {
    public final String text;
    public final int icon;
    public final String color;

    public NotificationContent(String text, int icon, String color) {
        this.text = text;
        this.icon = icon;
        this.color = color;
    }
}
