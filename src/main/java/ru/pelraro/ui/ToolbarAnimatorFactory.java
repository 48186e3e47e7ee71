package ru.pelraro.ui;

import ru.pelraro.uikit.animation.ToolBarAnimator;

/**
 * A screen whose toolbar hides and shows as its content scrolls.
 */
public interface ToolbarAnimatorFactory {
    ToolBarAnimator getToolBarAnimator();

    ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollListenerDelegate();
}
