// Stand-in for Firebase Performance (no perf service here): collects used-heap readings.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryGaugeCollector {
    /** Each reading is {time in micros, used Java heap in KB}. */
    public final Queue<long[]> memoryMetricReadings = new ConcurrentLinkedQueue<>();

    public static void b(MemoryGaugeCollector collector, Timer time) {
        Runtime runtime = Runtime.getRuntime();
        long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        collector.memoryMetricReadings.add(new long[]{time.micros, usedKb});
    }
}
