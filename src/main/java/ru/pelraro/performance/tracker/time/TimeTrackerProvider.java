package ru.pelraro.performance.tracker.time;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide tracker of named time spans (e.g. "change_mailbox_profile").
 */
public final class TimeTrackerProvider {

    private static final TimeTrackerProvider INSTANCE = new TimeTrackerProvider();

    private final Map<String, Long> started = new HashMap<>();

    private TimeTrackerProvider() {
    }

    public static TimeTrackerProvider get() {
        return INSTANCE;
    }

    public synchronized void start(String name) {
        started.put(name, SystemClock.elapsedRealtime());
    }
}
