package ru.pelraro.ui.fragments.view.toolbar.base;

import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;

/**
 * The toolbar of a screen: redrawn on refresh, in the look of its configuration.
 */
public interface ToolbarManager {
    void refresh();

    ThemeToolbarConfiguration getToolbarConfiguration();
}
