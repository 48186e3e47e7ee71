package ru.pelraro.logic.pushfilters;

/**
 * One push notification filter.
 */
public class PushFilter {
}
