package ru.pelraro.logic.design;

/**
 * The themes the accounts have chosen.
 */
public interface ThemeManager {

    String getThemeName(String login);
}
