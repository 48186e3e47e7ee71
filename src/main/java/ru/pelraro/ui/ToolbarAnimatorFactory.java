package ru.pelraro.ui;

import ru.pelraro.uikit.animation.ToolBarAnimator;

/**
 * A screen whose toolbar its lists show and hide as they scroll.
 */
public interface ToolbarAnimatorFactory {

    ToolBarAnimator getToolBarAnimator();

    ToolBarAnimator.InnerScrollListenerDelegate getInnerScrollListenerDelegate();
}
