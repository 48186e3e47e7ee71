/*
 * A single shared instance maps event names to start times. start records the current time,
 * getEventTime reads it (0 when the name is absent), and remove or finish drops it. Every map
 * access is synchronized on the instance, so threads can start and read events at the same time.
 * measureTime is plain subtraction: a start of 1000 and a stop of 1250 give 250.
 */
package ru.pelraro.performance.tracker.time;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide tracker of named time spans (e.g. "change_mailbox_profile"). Times are wall-clock
 * milliseconds, as the read screen's stop times (System.currentTimeMillis) that are measured against them.
 */
public final class TimeTrackerProvider implements TimeTracker {

    private static final TimeTrackerProvider INSTANCE = new TimeTrackerProvider();

    private final Map<String, Long> started = new HashMap<>();

    private TimeTrackerProvider() {
    }

    public static TimeTrackerProvider get() {
        return INSTANCE;
    }

    public synchronized void start(String name) {
        // Starting a name again overwrites its earlier time.
        started.put(name, System.currentTimeMillis());
    }

    @Override
    public synchronized long getEventTime(String name) {
        Long time = started.get(name);
        return time == null ? 0L : time;
    }

    @Override
    public synchronized boolean contains(String name) {
        return started.containsKey(name);
    }

    @Override
    public long measureTime(String tag, long startTime, long stopTime) {
        return stopTime - startTime;
    }

    @Override
    public void finish(String tag) {
        remove(tag);
    }

    @Override
    public synchronized void remove(String name) {
        started.remove(name);
    }
}
