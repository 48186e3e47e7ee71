package ru.pelraro.ui.fragments.view.toolbar.base;

/**
 * A screen that has a toolbar manager for its fragments.
 */
public interface ToolbarManagerResolver {
    ToolbarManager getToolbarManager();
}
