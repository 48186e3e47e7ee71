package ru.pelraro.ui.fragments.mailbox;

import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration;

/**
 * A screen whose toolbar its fragments style themselves after.
 */
public interface ToolbarConfigurationResolver {
    ThemeToolbarConfiguration getToolbarConfiguration();
}
