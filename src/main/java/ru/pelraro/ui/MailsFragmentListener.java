package ru.pelraro.ui;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;

/**
 * The host of a mail list: how the list looks in it, and what the list asks it to do.
 */
public interface MailsFragmentListener {

    void closeScreen();

    boolean useArrowAsNavIcon();

    boolean isToolbarHidden();

    void onPageLoaded();

    int getDefaultMenuId();

    int getToolbarMinHeight();

    /** A mail of the list was chosen: the host opens it. */
    void handleGetMessageEvent(GetMessageEvent event);

    /** The user gave up opening a password-protected folder. */
    void onFolderLoginCancelled(MailBoxFolder folder);

    /** The mail the list opened beside it is to close. */
    default void closeMailView() {
    }

    /** The list's rows changed. */
    default void onMailsListUpdated() {
    }
}
