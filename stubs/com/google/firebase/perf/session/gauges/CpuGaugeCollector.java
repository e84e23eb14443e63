// Stand-in for Firebase Performance (no perf service here): collects CPU time readings.
package com.google.firebase.perf.session.gauges;

import android.os.Process;

import com.google.firebase.perf.util.Timer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CpuGaugeCollector {
    /** Each reading is {time in micros, process CPU time in ms}. */
    public final Queue<long[]> cpuMetricReadings = new ConcurrentLinkedQueue<>();

    public static void a(CpuGaugeCollector collector, Timer time) {
        collector.cpuMetricReadings.add(new long[]{time.micros, Process.getElapsedCpuTime()});
    }
}
