package ru.pelraro.auth;

/**
 * A screen that takes the sign-in messages of the pages and fragments it hosts.
 */
public interface AuthMessageCallback {
    void onMessageHandle(Message message);
}
