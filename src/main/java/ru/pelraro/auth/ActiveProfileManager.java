package ru.pelraro.auth;

/**
 * Knows which account is the active one.
 */
public interface ActiveProfileManager {
}
