package ru.pelraro.ui.fragments.mailbox.plates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.my.mail.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A payment plate whose main content drops down: collapsed, it is cut to a fixed height and the
 * labels below fade out; expanded, it wraps its content, the arrow turns and the hidden part's
 * divider shows.
 */
public abstract class DropDownPlate extends FrameLayout {

    private static final long COLLAPSE_DURATION_MS = 200;

    public DropDownPlate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected abstract View getArrowView();

    protected abstract View getHiddenContentDivider();

    protected abstract ViewGroup getRootLayout();

    /** The labels of the hidden part, shown only while the plate is expanded. */
    protected abstract View[] getTextLabelsForAnimation();

    public abstract boolean isContentExpanded();

    protected int getCollapsedContentHeight() {
        return getResources().getDimensionPixelSize(R.dimen.payment_plate_collapsed_content_height);
    }

    /**
     * The amount with its thousands grouped by spaces and a decimal comma: "12345.5" gives
     * "12 345,5". Text that is not a number is returned as it is.
     */
    protected String formatAmount(String amount) {
        try {
            BigDecimal value = new BigDecimal(amount.replace(" ", "").replace(',', '.'));
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(' ');
            symbols.setDecimalSeparator(',');
            return new DecimalFormat("#,##0.##", symbols).format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** Whether the main content is laid out in full, as expand() and an expanded bind leave it. */
    private boolean isLaidOutExpanded() {
        return getRootLayout().getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private void setLabelsAlpha(float alpha) {
        for (View label : getTextLabelsForAnimation()) {
            label.setAlpha(alpha);
        }
    }

    /** The shown views changed: the hidden part's labels follow the expanded state. */
    protected void onContentChanged() {
        setLabelsAlpha(isLaidOutExpanded() ? 1f : 0f);
    }

    public void expand() {
        ViewGroup root = getRootLayout();
        root.clearAnimation();
        root.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.requestLayout();
        getArrowView().setRotation(-180f);
        getHiddenContentDivider().setVisibility(VISIBLE);
        setLabelsAlpha(1f);
    }

    public void collapse() {
        Animation animation = getPlateCollapsingAnimation();
        animation.setDuration(COLLAPSE_DURATION_MS);
        getRootLayout().startAnimation(animation);
        getArrowView().setRotation(0f);
        getHiddenContentDivider().setVisibility(GONE);
        setLabelsAlpha(0f);
    }

    /** Shrinks the main content from its current height to the collapsed one. */
    protected Animation getPlateCollapsingAnimation() {
        final ViewGroup root = getRootLayout();
        final int currentHeight = root.getMeasuredHeight();
        final int targetHeight = getCollapsedContentHeight();
        root.getLayoutParams().height = currentHeight;
        return new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                root.getLayoutParams().height = currentHeight - (int) (interpolatedTime * (currentHeight - targetHeight));
                root.requestLayout();
            }
        };
    }
}
