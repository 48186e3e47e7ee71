package ru.pelraro.logic.content;

/**
 * Hands out the auth tokens of the app's accounts.
 */
public interface AuthTokenProvider {
}
