package ru.pelraro.ui;

import ru.pelraro.ui.fragments.mailbox.MailViewFragment;

/**
 * A screen that shows mail view fragments and knows which one is current.
 */
public interface CurrentMailViewFragmentInterface {
    MailViewFragment getCurrentFragment();
}
