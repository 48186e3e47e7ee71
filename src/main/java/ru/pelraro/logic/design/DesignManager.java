package ru.pelraro.logic.design;

/**
 * The app's look: the themes of the accounts.
 */
public interface DesignManager {

    ThemeManager getThemeManager();
}
