/*
 * Keeps the reply menu's visibility and grants, and redraws the fragment after each change.
 * actionMode is held apart from visible, so ending a text selection restores whatever update last
 * decided.
 */
package ru.pelraro.ui;

import androidx.annotation.Nullable;

import ru.pelraro.ui.fragments.mailbox.BaseReplyMenuFragment;

/**
 * Shows the reply menu while a loaded, drawn mail is shown outside selection mode and outside the
 * outbox; reply and reply all need the reply grant, forward the forward grant.
 */
public class ReplyMenuPresenterImpl implements ReplyMenuPresenter {

    @Nullable
    private final BaseReplyMenuFragment fragment;
    private boolean visible;
    private boolean canReply;
    private boolean canForward;
    private boolean actionMode;

    public ReplyMenuPresenterImpl(@Nullable BaseReplyMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        if (fragment != null) {
            // With no fragment the state is still tracked, but nothing is drawn.
            fragment.show(visible && !actionMode, canReply, canForward);
        }
    }

    @Override
    public void update(boolean hasMailView, boolean isContentLoaded, boolean isMultiselectionMode, boolean isOutbox,
                       boolean canForward, boolean canReply, boolean isRendered) {
        // Example: a loaded, drawn inbox mail outside selection mode gives true; the same mail in
        // the outbox gives false whatever the grants.
        visible = hasMailView && isContentLoaded && !isMultiselectionMode && !isOutbox && isRendered;
        this.canReply = canReply;
        this.canForward = canForward;
        refresh();
    }

    @Override
    public void collapse() {
        visible = false;
        refresh();
    }

    @Override
    public void onCreate() {
        refresh();
    }

    @Override
    public void reset() {
        visible = false;
        // Grants are cleared too, so the menu cannot show the previous mail's options before the
        // next mail's own update arrives.
        canReply = false;
        canForward = false;
        refresh();
    }

    @Override
    public void onActionModeStarted() {
        actionMode = true;
        refresh();
    }

    @Override
    public void onActionModeFinished() {
        actionMode = false;
        refresh();
    }
}
