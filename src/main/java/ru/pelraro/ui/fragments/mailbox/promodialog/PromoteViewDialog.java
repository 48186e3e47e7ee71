package ru.pelraro.ui.fragments.mailbox.promodialog;

/**
 * A promo shown over a screen's view.
 */
public class PromoteViewDialog {

    /** A screen that promos show over: whether it takes them, and its toolbar's state. */
    public interface PromoActivity {
        boolean isPromoEnabled();

        boolean isToolbarLocked();

        boolean isToolbarCollapsed();

        boolean isMailViewReady();

        boolean isMailViewActive();

        boolean isMailViewExpanded();

        /** The width of the mail view beside the list, or -1 without one. */
        int getSlideStackWidth();
    }
}
