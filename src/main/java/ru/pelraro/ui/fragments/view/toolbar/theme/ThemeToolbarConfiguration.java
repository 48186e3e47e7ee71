package ru.pelraro.ui.fragments.view.toolbar.theme;

/**
 * How a screen's toolbar looks in the current theme.
 */
public interface ThemeToolbarConfiguration {

    /** The visibility of the shadow under the toolbar. */
    int getShadowVisibility();
}
