package ru.pelraro.ui.fragments.view.toolbar.theme;

/**
 * The look of a screen's toolbar in the current theme: its shadow, its navigation icon, the read-mail menu and
 * the icons' colour.
 */
public interface ThemeToolbarConfiguration {

    /** The visibility of the shadow under the toolbar. */
    int getShadowVisibility();

    int getNavigationIcon();

    int getMailViewMenu();

    int getIconColor(boolean highlighted);
}
