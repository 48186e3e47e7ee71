package ru.pelraro.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import ru.pelraro.util.log.Log;

/**
 * Hands a pager's page changes on to its screen: each selected page, and whether a page change is under way
 * (from the first move until the pager settles, told again when it settled on another mail).
 */
public abstract class OnPageChangeListenerWrapper implements ViewPager.OnPageChangeListener {

    private static final Log LOG = Log.getLog("OnPageChangeListenerWrapper");

    /** The screen of the pager. */
    public interface ViewPagerListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);

        boolean getPageChangeState();

        void onPageChangeStateChanged(int state);

        boolean isPageScrolling();

        void onPagerReady();

        View getPagerView();
    }

    private final ViewPagerListener listener;

    protected OnPageChangeListenerWrapper(ViewPagerListener listener) {
        this.listener = listener;
    }

    /** The position of the screen's current page. */
    protected abstract int getCurrentPosition();

    /** Whether the pager, now in [pageState], settled on another mail than the one told last. */
    protected abstract boolean shouldNotifyPageSelected(int pageState);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        listener.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        listener.onPageScrollStateChanged(state);
        if (shouldNotifyPageSelected(state) || (state != ViewPager.SCROLL_STATE_IDLE) != listener.getPageChangeState()) {
            LOG.d("Page change state " + state + " at " + getCurrentPosition());
            listener.onPageChangeStateChanged(state);
        }
    }
}
