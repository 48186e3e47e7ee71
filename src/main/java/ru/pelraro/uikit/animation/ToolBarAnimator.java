package ru.pelraro.uikit.animation;

import android.content.Context;

/**
 * Hides the toolbar as the content scrolls down and shows it again; show rules may keep it shown.
 */
public interface ToolBarAnimator {

    void show(boolean show, boolean animate);

    int getToolbarHeight();

    /** Decides whether the toolbar must stay shown. */
    interface ShowRule {
        boolean shouldShowToolbar();
    }

    /** Takes the inner scrolls of a screen's content and the rules that keep its toolbar shown. */
    interface InnerScrollListenerDelegate {
        void addShowRule(ShowRule rule);

        void removeShowRule(ShowRule rule);

        void onInnerScroll(int dy);
    }

    /** The scroll listener of one content view; hands each scroll to the screen's delegate. */
    class InnerScrollListener {
        private final InnerScrollListenerDelegate delegate;

        public InnerScrollListener(Context context, InnerScrollListenerDelegate delegate) {
            this.delegate = delegate;
        }

        public void onScroll(int dy) {
            delegate.onInnerScroll(dy);
        }
    }
}
