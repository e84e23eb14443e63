// Stand-in for Firebase Performance: a point in time in microseconds.
package com.google.firebase.perf.util;

public class Timer {
    public final long micros = System.currentTimeMillis() * 1000L;
}
