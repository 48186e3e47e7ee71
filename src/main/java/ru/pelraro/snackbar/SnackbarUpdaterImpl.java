/*
 * At most one snackbar is held as current, together with the params it was built from.
 * showSnackbar builds and shows one at once, and queueSnackbar shows or waits. Each snackbar's
 * dismiss callback clears current and shows the next queued params, so the queue drains one by
 * one. onSnackbarStateChanged changes the text of the snackbar still on screen.
 */
package ru.pelraro.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Shows snackbars in a container, one at a time: a queued one waits until the one on screen is dismissed.
 */
public class SnackbarUpdaterImpl implements SnackbarUpdater {

    private final ViewGroup container;
    private final int anchorId;
    private final Queue<SnackbarParams> queue = new ArrayDeque<>();
    private Snackbar current;
    private SnackbarParams currentParams;

    public SnackbarUpdaterImpl(ViewGroup container, int anchorId) {
        this.container = container;
        this.anchorId = anchorId;
    }

    @Override
    public boolean showSnackbar(SnackbarParams params) {
        if (container == null) {
            return false;
        }
        currentParams = params;
        // Indefinite wins over any duration, and a positive duration is taken as milliseconds. For
        // example, setDuration(3000) gives 3000, while setDuration(0) falls back to LENGTH_LONG.
        int duration = params.isIndefinite() ? Snackbar.LENGTH_INDEFINITE
                : params.getDuration() > 0 ? params.getDuration() : Snackbar.LENGTH_LONG;
        current = Snackbar.make(container, params.getMessage(), duration);
        if (params.getActionText() != null) {
            current.setAction(params.getActionText(), params.getAction());
        }
        // The anchor is set only when that view is found inside the container; otherwise the
        // snackbar keeps its default bottom place.
        if (anchorId != 0 && container.findViewById(anchorId) != null) {
            current.setAnchorView(anchorId);
        }
        if (params.getAdView() != null) {
            addAdView(current, params.getAdView());
        }
        if (params.getHasCloseButton()) {
            // The local copy ties the close button to this snackbar, not to whatever current is
            // when the button is tapped.
            Snackbar shown = current;
            ImageButton close = new ImageButton(container.getContext());
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setContentDescription(container.getContext().getString(com.my.mail.R.string.tooltip_close));
            close.setOnClickListener(v -> shown.dismiss());
            ((ViewGroup) ((ViewGroup) shown.getView()).getChildAt(0)).addView(close);
        }
        if (params.getTextAlignment() == SnackbarParams.TextAlignment.CENTER) {
            TextView text = current.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        current.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                if (params.getCallback() != null) {
                    params.getCallback().onDismissed();
                }
                // An older snackbar replaced by a direct showSnackbar call still fires this
                // callback, but it must not clear the newer one or start the queue.
                if (snackbar == current) {
                    current = null;
                    currentParams = null;
                    SnackbarParams next = queue.poll();
                    if (next != null) {
                        showSnackbar(next);
                    }
                }
            }
        });
        current.show();
        return true;
    }

    /**
     * Puts the ad at the top of the snackbar, the message row (the snackbar's first child, as Snackbar finds it) below
     * it for as long as the ad shows.
     */
    private static void addAdView(Snackbar snackbar, View adView) {
        ViewGroup layout = (ViewGroup) snackbar.getView();
        View content = layout.getChildAt(0);
        layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        layout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A gone ad takes no space, so the margin returns to 0. The margin is set only when it
            // changes, because setLayoutParams triggers another layout and would otherwise loop.
            int adHeight = adView.getVisibility() == View.GONE ? 0 : adView.getHeight();
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (contentParams.topMargin != adHeight) {
                contentParams.topMargin = adHeight;
                content.setLayoutParams(contentParams);
            }
        });
    }

    @Override
    public void queueSnackbar(SnackbarParams params) {
        if (current == null) {
            showSnackbar(params);
        } else {
            queue.add(params);
        }
    }

    @Override
    public void onSnackbarStateChanged(SnackbarParams newParams, SnackbarParams oldParams) {
        // Params are matched by identity, so only the very object that was shown counts. Only the
        // text changes, not the action or duration.
        if (current != null && currentParams == oldParams) {
            currentParams = newParams;
            current.setText(newParams.getMessage());
        }
    }

}
