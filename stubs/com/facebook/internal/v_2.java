// Stand-in for a Facebook SDK internal settings loader (no Facebook service here), under the name the code uses.
package com.facebook.internal;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class v_2 {
    /** Callbacks waiting for the settings load. */
    public static final Queue<e_2> b = new ConcurrentLinkedQueue<>();
    /** True while a load runs. */
    public static final AtomicBoolean d = new AtomicBoolean();

    public interface e_2 {
        void a(boolean loaded);
    }
}
