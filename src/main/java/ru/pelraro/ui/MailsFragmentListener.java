package ru.pelraro.ui;

import ru.pelraro.data.entities.MailBoxFolder;
import ru.pelraro.ui.fragments.mailbox.GetMessageEvent;

/**
 * The host of a mail list: how the list looks in it, and what the list asks it to do.
 */
public interface MailsFragmentListener {

    default void closeScreen() {
    }

    default boolean useArrowAsNavIcon() {
        return false;
    }

    default boolean isToolbarHidden() {
        return false;
    }

    default void onPageLoaded() {
    }

    default int getDefaultMenuId() {
        return 0;
    }

    default int getToolbarMinHeight() {
        return 0;
    }

    /** The portal's mail list state: asked to tell its listener, pending and ready, refreshed, its mode and position. */
    default void notifyMailsFragmentListener() {
    }

    default boolean hasMailsFragmentPending() {
        return false;
    }

    default boolean isMailsFragmentReady() {
        return false;
    }

    default void onMailsFragmentRefresh() {
    }

    default int getMailsFragmentMode() {
        return 0;
    }

    default void notifyMailsFragmentEvent() {
    }

    default int getMailsFragmentPosition() {
        return 0;
    }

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
