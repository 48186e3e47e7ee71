/*
 * Keeps the toolbar's shown state and passes each change to the registered layout actions, which
 * move the views. The toolbar view itself is only read for its height.
 */
package ru.pelraro.uikit.animation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar over a content view: its layout actions run when it is shown or hidden. With animations off in
 * the settings the changes are immediate.
 */
public class ToolBarAnimatorImpl implements ToolBarAnimator {

    private final View toolbar;
    private final boolean animationEnabled;
    private final List<ToolbarLayoutAction> actions = new ArrayList<>();
    /**
     * Starts true, so a first showToolbar(true) runs no action.
     */
    private boolean visible = true;

    private ToolBarAnimatorImpl(View content, View toolbar, boolean animationEnabled) {
        this.toolbar = toolbar;
        this.animationEnabled = animationEnabled;
    }

    public static ToolBarAnimator create(View content, View toolbar, boolean animationEnabled) {
        return new ToolBarAnimatorImpl(content, toolbar, animationEnabled);
    }

    @Override
    public void showToolbar(boolean visible, boolean animate) {
        // A call with the state already held is ignored, so actions run once per change.
        if (this.visible != visible) {
            this.visible = visible;
            for (ToolbarLayoutAction action : actions) {
                // Animates only when the caller asks and animations are enabled; for example,
                // animate=true with animations off moves the views at once.
                action.apply(visible, animate && animationEnabled);
            }
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return visible;
    }

    @Override
    public int getToolbarHeight() {
        // Gives 0 when there is no toolbar view, and also before the view has been laid out.
        return toolbar == null ? 0 : toolbar.getHeight();
    }

    @Override
    public void addLayoutAction(ToolbarLayoutAction action) {
        actions.add(action);
    }

    @Override
    public void refresh() {
        for (ToolbarLayoutAction action : actions) {
            // Reapplies the current state without animation, so an action added after the toolbar
            // was hidden also moves its view out of sight.
            action.apply(visible, false);
        }
    }
}
