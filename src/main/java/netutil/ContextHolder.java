/*
 * Static mutable holder for one shared Context; null until assigned.
 */
package netutil;

import android.content.Context;

public class ContextHolder {
    public static Context context;
}
