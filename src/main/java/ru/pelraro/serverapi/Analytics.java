package ru.pelraro.serverapi;

/**
 * Analytics of the server API's sign-in errors.
 */
public interface Analytics {
}
