// Stand-in for the Facebook SDK's app-event queue (no Facebook service here), under the name the code uses.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Pair;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class b_2 {
    public static final Queue<Pair<String, Bundle>> pending = new ConcurrentLinkedQueue<>();

    /** Flushes the queue; with no service to send to, the events are dropped. */
    public static final Runnable g = pending::clear;
}
