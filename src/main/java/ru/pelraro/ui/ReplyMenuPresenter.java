package ru.pelraro.ui;

/**
 * The reply menu under a read mail: which of reply, reply all and forward it offers.
 */
public interface ReplyMenuPresenter {

    void refresh();

    void update(boolean hasMailView, boolean isContentLoaded, boolean isMultiselectionMode, boolean isOutbox,
                boolean canForward, boolean canReply, boolean isRendered);

    void collapse();
}
