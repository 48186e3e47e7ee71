package ru.pelraro.ui.fragments.mailbox.fastreply;

/**
 * The fast-reply view of a screen, shown for an address.
 */
public interface FastReplyViewProxy {
    void resetFastReply();

    void showFastReply(String email);

    void hideFastReply();

    boolean isFastReplyShown();
}
