package ru.pelraro.ui.fragments.mailbox.newmail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;

import com.my.mail.R;

import java.util.LinkedHashSet;
import java.util.Set;

import ru.pelraro.data.entities.MailMessageContent;
import ru.pelraro.ui.fragments.mailbox.newmail.presenter.EditMessageSendingStrategy;
import ru.pelraro.ui.fragments.mailbox.newmail.presenter.SendingMessageStrategy;

/**
 * The compose screen of WriteActivity: a letter answering, forwarding or redirecting a mail, with the mail quoted
 * below the text. An answer goes to the mail's sender; one to all ("reply_all") to its sender and addressees, less
 * the account's own address. The subject is the mail's, with the answer's or the forward's prefix.
 */
public class ReplyMailFragment extends FilledWithWebViewMailFragment {

    private static final String ARG_FORWARD = "forward";
    private static final String ARG_REPLY_ALL = "reply_all";
    private static final String ARG_PERSIST_PARAMS_ID = "extra_persist_params_id";
    private static final String REPLY_PREFIX = "Re: ";
    private static final String FORWARD_PREFIX = "Fwd: ";

    public static ReplyMailFragment newInstance(Context context, Intent intent) {
        Bundle args = new Bundle();
        String action = intent.getAction();
        args.putBoolean(ARG_FORWARD, context.getString(R.string.action_forward).equals(action)
                || context.getString(R.string.action_redirect).equals(action));
        args.putParcelable(ARG_NEW_MAIL_PARAMS, intent.getParcelableExtra(ARG_NEW_MAIL_PARAMS));
        args.putBoolean(ARG_REPLY_ALL, intent.getBooleanExtra(ARG_REPLY_ALL, false));
        args.putLong(ARG_PERSIST_PARAMS_ID, intent.getLongExtra(ARG_PERSIST_PARAMS_ID, 0L));
        // A new letter's addressees, subject and text, as a link or a shortcut hands them over.
        args.putStringArray(Intent.EXTRA_EMAIL, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        args.putString(Intent.EXTRA_SUBJECT, intent.getStringExtra(Intent.EXTRA_SUBJECT));
        args.putString(Intent.EXTRA_TEXT, intent.getStringExtra(Intent.EXTRA_TEXT));
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            args.putParcelable(ARG_SHARED, intent);
        }
        ReplyMailFragment fragment = new ReplyMailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isForward() {
        return requireArguments().getBoolean(ARG_FORWARD);
    }

    @Override
    protected HtmlBodyFactory createBodyFactory() {
        return isForward() ? HtmlBodyFactory.FORWARD : HtmlBodyFactory.REPLY;
    }

    /** The quote moves into the text field, to be edited there as plain text. */
    @Override
    protected void switchToEditMode() {
        if (getMailMessageContent() != null) {
            String quote = Html.fromHtml(getMailMessageContent().getFormattedBodyHtml(), Html.FROM_HTML_MODE_LEGACY).toString();
            getBodyView().append("\n\n" + quote);
        }
    }

    @Override
    public void onMessageContentLoaded(MailMessageContent content) {
        if (!isForward() && getToView().length() == 0) {
            getToView().setText(requireArguments().getBoolean(ARG_REPLY_ALL) ? allAddressees(content) : content.getFrom());
        }
        if (getSubjectView().length() == 0) {
            String prefix = isForward() ? FORWARD_PREFIX : REPLY_PREFIX;
            String subject = content.getSubject();
            getSubjectView().setText(subject.regionMatches(true, 0, prefix, 0, prefix.length()) ? subject : prefix + subject);
        }
        super.onMessageContentLoaded(content);
    }

    /** The sender and every addressee of the mail, each once, less the account's own address. */
    private static String allAddressees(MailMessageContent content) {
        Set<String> addresses = new LinkedHashSet<>();
        for (Rfc822Token token : Rfc822Tokenizer.tokenize(content.getFrom() + ", " + content.getTo() + ", " + content.getCc())) {
            if (!TextUtils.isEmpty(token.getAddress()) && !token.getAddress().equalsIgnoreCase(content.getAccount())) {
                addresses.add(token.getAddress());
            }
        }
        return TextUtils.join(", ", addresses);
    }

    @Override
    protected SendingMessageStrategy getSendingMessageStrategy() {
        long persistParamsId = requireArguments().getLong(ARG_PERSIST_PARAMS_ID);
        return persistParamsId > 0 ? new EditMessageSendingStrategy(persistParamsId) : super.getSendingMessageStrategy();
    }
}
