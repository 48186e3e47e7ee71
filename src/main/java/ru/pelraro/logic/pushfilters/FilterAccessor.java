package ru.pelraro.logic.pushfilters;

/**
 * The push notification filters of an account.
 */
public interface FilterAccessor {
}
