// Stand-in for the outside mail viewer library (com.nobu_games.android.view.web): the scrolling column of a
// read mail, its header above the body viewer and a placeholder shown while the body loads.
package com.nobu_games.android.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.uikit.animation.ToolBarAnimator;

/**
 * Builds one vertical column inside the ScrollView: header slot, then content placeholder, then
 * the web viewer. Each scroll change goes to the scroll registry as x and y deltas. On a finger
 * lift, the click listener fires unless the touch's raw Y lies within the vertical span of a view
 * passed to addViewToProceedClicks. Maximum scroll is the column's height minus the container's,
 * floored at zero.
 */
public class MailMessageContainer extends ScrollView {

    public interface ClickListener {
        void onClick();
    }

    private final FrameLayout headerSlot;
    private final MailMessageWebView viewer;
    private final FrameLayout contentPlaceholder;
    private final ScrollRegistry scrollRegistry = new ScrollRegistry();
    private final List<View> clickProceedingViews = new ArrayList<>();
    private ClickListener clickListener;
    private ToolBarAnimator toolbarAnimator;

    public MailMessageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerSlot = new FrameLayout(context);
        contentPlaceholder = new FrameLayout(context);
        viewer = new MailMessageWebView(context);
        column.addView(headerSlot);
        column.addView(contentPlaceholder);
        column.addView(viewer);
        addView(column);
    }

    public MailMessageWebView getViewer() {
        return viewer;
    }

    public ScrollRegistry getScrollRegistry() {
        return scrollRegistry;
    }

    public void setHeader(View header) {
        headerSlot.removeAllViews();
        headerSlot.addView(header);
    }

    public View getContentPlaceholder() {
        return contentPlaceholder;
    }

    public void addViewToProceedClicks(View view) {
        clickProceedingViews.add(view);
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setToolbarAnimator(ToolBarAnimator animator) {
        toolbarAnimator = animator;
    }

    public int getScrollContainerY() {
        return getScrollY();
    }

    public int getContentHeight() {
        return viewer.getHeight();
    }

    public int getMaxScrollContainerY() {
        View child = getChildAt(0);
        return Math.max(0, (child == null ? 0 : child.getHeight()) - getHeight());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        scrollRegistry.dispatch(this, l - oldl, t - oldt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null && !isOverClickProceedingView(ev)) {
            clickListener.onClick();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isOverClickProceedingView(MotionEvent ev) {
        for (View view : clickProceedingViews) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            if (ev.getRawY() >= location[1] && ev.getRawY() < location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
