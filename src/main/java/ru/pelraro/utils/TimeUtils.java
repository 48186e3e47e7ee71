/*
 * Converts seconds and days to milliseconds through TimeUnit, and gives the wall clock as a
 * TimeProvider.
 */
package ru.pelraro.utils;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * Time conversions and the system clock.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long secondsToMillis(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * A day is 86,400,000 ms, so 30 days gives 2,592,000,000, which is beyond int range; this is
     * why the result is a long.
     */
    public static long daysToMillis(int days) {
        return TimeUnit.DAYS.toMillis(days);
    }

    /**
     * The system clock.
     */
    public static class Time implements TimeProvider {

        public static TimeProvider from(Context context) {
            return new Time();
        }

        @Override
        public long getCurrentTimeMillis() {
            return System.currentTimeMillis();
        }
    }
}
