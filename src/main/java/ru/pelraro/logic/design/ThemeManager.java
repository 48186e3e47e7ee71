package ru.pelraro.logic.design;

import java.lang.ref.WeakReference;

/**
 * The themes the accounts have chosen.
 */
public interface ThemeManager {

    String getThemeName(String login);

    /** The listener hears each theme later loaded for the background. */
    void addListener(Background background, WeakReference<ThemeLoaderListener> listener);

    /** Loads the active account's theme for the background and hands it to the listener. */
    void loadTheme(Background background, WeakReference<ThemeLoaderListener> listener);
}
