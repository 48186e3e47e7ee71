package ru.pelraro.ui.fragments.mailbox;

import android.os.Bundle;

/**
 * The reply menu of a screen, in the mode it was made for ("mode" argument).
 */
public class ReplyMessageMenuFragment extends BaseReplyMenuFragment {

    public static ReplyMessageMenuFragment newInstance(Mode mode) {
        ReplyMessageMenuFragment fragment = new ReplyMessageMenuFragment();
        Bundle args = new Bundle();
        args.putSerializable("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Mode getMode() {
        Bundle args = getArguments();
        return args != null && args.getSerializable("mode") != null ? (Mode) args.getSerializable("mode") : Mode.READ;
    }
}
