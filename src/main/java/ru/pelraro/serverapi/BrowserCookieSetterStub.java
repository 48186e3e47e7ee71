package ru.pelraro.serverapi;

/**
 * Sets no cookies: with OAuth the web views sign in by tokens.
 */
public class BrowserCookieSetterStub implements BrowserCookieSetter {
}
