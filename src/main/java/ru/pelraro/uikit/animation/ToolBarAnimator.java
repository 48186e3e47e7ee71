package ru.pelraro.uikit.animation;

import android.content.Context;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows and hides a screen's toolbar as its content scrolls.
 */
public interface ToolBarAnimator {

    void showToolbar(boolean visible, boolean animate);

    boolean isToolbarVisible();

    int getToolbarHeight();

    /** Runs the action each time the toolbar is shown or hidden. */
    void addLayoutAction(ToolbarLayoutAction action);

    /** Lays the toolbar out again in its current state, without animation. */
    void refresh();

    /** Tells whether the toolbar may show as a list scrolls up; a rule that says it must not keeps it hidden. */
    interface ShowRule {
        boolean shouldShowToolbar();
    }

    /**
     * Where a scrolled list asks its screen to show or hide the toolbar; the toolbar shows only while each of
     * the show rules added here agrees.
     */
    interface InnerScrollListenerDelegate {
        void requestToolbarShow(boolean show);

        void addShowRule(ShowRule rule);

        void removeShowRule(ShowRule rule);

        boolean shouldShowToolbar();
    }

    /** A delegate that keeps the show rules and ignores the requests; screens override what they handle. */
    class InnerScrollListenerDelegateImpl implements InnerScrollListenerDelegate {
        private final List<ShowRule> rules = new ArrayList<>();

        @Override
        public void requestToolbarShow(boolean show) {
        }

        @Override
        public void addShowRule(ShowRule rule) {
            rules.add(rule);
        }

        @Override
        public void removeShowRule(ShowRule rule) {
            rules.remove(rule);
        }

        @Override
        public boolean shouldShowToolbar() {
            for (ShowRule rule : rules) {
                if (!rule.shouldShowToolbar()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Turns scroll distances into requests: past the touch slop downwards the toolbar hides, upwards it shows.
     */
    class InnerScrollListener {
        private final InnerScrollListenerDelegate delegate;
        private final int slop;
        private int distance;

        public InnerScrollListener(Context context, InnerScrollListenerDelegate delegate) {
            this.delegate = delegate;
            this.slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public void onScroll(int dy) {
            distance = Integer.signum(dy) == Integer.signum(distance) ? distance + dy : dy;
            if (Math.abs(distance) > slop) {
                delegate.requestToolbarShow(distance < 0 && delegate.shouldShowToolbar());
                distance = 0;
            }
        }
    }
}
