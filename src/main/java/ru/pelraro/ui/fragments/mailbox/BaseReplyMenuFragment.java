package ru.pelraro.ui.fragments.mailbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.my.mail.R;

import ru.pelraro.ui.CurrentMailViewFragmentInterface;

/**
 * The reply, reply all and forward buttons under a read mail; a tap goes to the screen, which is its
 * {@link ReplyMenuInterface}.
 */
public abstract class BaseReplyMenuFragment extends Fragment {

    /** The screen the menu stands in. */
    public enum Mode { READ, TWO_PANEL }

    /** The screen's actions on its current mail. */
    /** A screen that hides its content from accessibility services while the menu covers it. */
    public interface AccessibilityVisibilityInterface {
        void hideContentFromAccessibility();

        void restoreContentAccessibility();
    }

    public interface ReplyMenuInterface {
        void reply();

        void replyAll();

        void forward();
    }

    private boolean visible;
    private boolean canReply;
    private boolean canForward;

    public abstract Mode getMode();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reply_menu, container, false);
        ReplyMenuInterface host = (ReplyMenuInterface) requireActivity();
        view.findViewById(R.id.reply_menu_reply).setOnClickListener(v -> host.reply());
        view.findViewById(R.id.reply_menu_reply_all).setOnClickListener(v -> host.replyAll());
        view.findViewById(R.id.reply_menu_forward).setOnClickListener(v -> host.forward());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show(visible, canReply, canForward);
    }

    /** Shows the menu with the actions the folder grants, or hides it; reply all only for a mail with several addressees. */
    public void show(boolean visible, boolean canReply, boolean canForward) {
        this.visible = visible;
        this.canReply = canReply;
        this.canForward = canForward;
        View view = getView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.reply_menu_reply).setEnabled(canReply);
            view.findViewById(R.id.reply_menu_reply_all).setEnabled(canReply);
            MailViewFragment mail = getActivity() instanceof CurrentMailViewFragmentInterface
                    ? ((CurrentMailViewFragmentInterface) getActivity()).getCurrentFragment() : null;
            view.findViewById(R.id.reply_menu_reply_all).setVisibility(mail != null && mail.hasMultipleRecipients() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.reply_menu_forward).setEnabled(canForward);
        }
    }
}
