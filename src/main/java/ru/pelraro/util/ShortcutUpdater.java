package ru.pelraro.util;

/**
 * Keeps the launcher shortcuts of the app in step with its accounts.
 */
public interface ShortcutUpdater {

    void update();

    void removeAll();
}
