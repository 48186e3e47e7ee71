/*
 * Implements BrowserCookieSetter, adding no members of its own.
 */
package ru.pelraro.serverapi;

public class BrowserCookieSetterOld implements BrowserCookieSetter {
}
