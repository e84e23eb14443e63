/*
 * Writes debug messages to the Android log under the tag "Mediation".
 */
package android.coloring.tm.monetize;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("Mediation", message);
    }
}
