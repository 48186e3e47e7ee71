/*
 * The enable and disable calls flip one flag. Both touch hooks check that flag before they reach
 * ViewPager. While the flag is off, they return false without calling super, so the pager neither
 * takes over a gesture nor handles one itself.
 */
package ru.pelraro.ui.fragments.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose swiping can be turned off: while off, touches go to the page and the pager stays put.
 */
public class ScrollableViewPager extends ViewPager {

    /**
     * Swiping starts enabled; it stays as set until the next enable or disable call.
     */
    private boolean scrollingEnabled = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableScrolling() {
        scrollingEnabled = true;
    }

    public void disableScrolling() {
        scrollingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: when disabled, super is never called, so the pager doesn't track the
        // gesture at all.
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed by the pager.
        return scrollingEnabled && super.onTouchEvent(event);
    }
}
