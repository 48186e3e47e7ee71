package ru.pelraro.utils;

/**
 * The clock, so that time can be read in one place.
 */
public interface TimeProvider {

    long getCurrentTimeMillis();
}
