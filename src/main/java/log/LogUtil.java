/*
 * Debug logging whose message is built by String.format from one argument.
 */
package log;

import android.util.Log;

public final class LogUtil {
    public static void debug(String tag, String format, Object arg) {
        Log.d(tag, String.format(format, arg));
    }
}
