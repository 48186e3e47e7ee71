package ru.pelraro.uikit.animation;

import android.view.View;

/**
 * Moves the toolbar layout up out of sight when the toolbar hides, and back when it shows.
 */
public class ToolbarLayoutAction {

    private final View toolbarLayout;

    public ToolbarLayoutAction(View toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    public void apply(boolean visible, boolean animate) {
        float translation = visible ? 0f : -toolbarLayout.getHeight();
        if (animate) {
            toolbarLayout.animate().translationY(translation).start();
        } else {
            toolbarLayout.animate().cancel();
            toolbarLayout.setTranslationY(translation);
        }
    }
}
