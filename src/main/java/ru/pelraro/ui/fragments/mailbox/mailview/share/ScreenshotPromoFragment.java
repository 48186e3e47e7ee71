package ru.pelraro.ui.fragments.mailbox.mailview.share;

import androidx.fragment.app.Fragment;

/**
 * The promo offered after a screenshot of a mail: sharing the mail instead.
 */
public class ScreenshotPromoFragment extends Fragment {

    /** The screen that shares the mail when the promo's share is clicked. */
    public interface ResultListener {
        void onScreenshotShareClick();
    }
}
