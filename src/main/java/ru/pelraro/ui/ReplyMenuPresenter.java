package ru.pelraro.ui;

/**
 * The reply menu under a read mail: which of reply, reply all and forward it offers.
 */
public interface ReplyMenuPresenter {

    void refresh();

    void update(boolean hasMailView, boolean isContentLoaded, boolean isMultiselectionMode, boolean isOutbox,
                boolean canForward, boolean canReply, boolean isRendered);

    void collapse();

    /** Draws the menu's first state. */
    void onCreate();

    /** Another mail came: the menu hides until that mail's state is known. */
    void reset();

    /** Text of the mail is being selected: the menu hides meanwhile. */
    void onActionModeStarted();

    void onActionModeFinished();
}
