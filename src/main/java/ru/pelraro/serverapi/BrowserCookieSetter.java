package ru.pelraro.serverapi;

/**
 * Sets the account's session cookies in the web views.
 */
public interface BrowserCookieSetter {
}
