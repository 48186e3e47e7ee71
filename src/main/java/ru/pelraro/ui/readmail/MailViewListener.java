package ru.pelraro.ui.readmail;

import android.view.View;

/**
 * The screen that hosts mail view fragments: told when a mail is ready, failed or removed, and asked
 * about its own layout.
 */
public interface MailViewListener {

    /** The mail's content is shown (after rendering when replies are postponed). */
    void onMailContentUpdated(String mailId);

    void onMailMessageUpdated(String mailId);

    void onMessageLoadFailed(String mailId);

    void onMessageRemoved(String mailId);

    boolean isCurrentMailId(String mailId);

    int getHeaderTopMargin(boolean inActionMode);

    View getRootReadLayout();

    void onMailViewResumed();

    void onPrepareMailMenu();

    boolean hasHostSupport();
}
