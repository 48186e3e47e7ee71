package ru.pelraro.ui.fragments.mailbox.newmail;

import android.content.Context;
import android.text.TextUtils;

import com.my.mail.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ru.pelraro.data.entities.Attach;

/**
 * Builds the html body of a letter: the text the user wrote, and for an answer or a forward the quoted mail under
 * a header line naming its sender.
 */
public enum HtmlBodyFactory {
    NEW_MAIL(0),
    REPLY(R.string.reply_quote_header),
    FORWARD(R.string.forward_quote_header),
    /** The quote was deleted: the user's text alone. */
    FILLED_WITH_WEBVIEW_MAIL_FRAGMENT_DELETE(0),
    /** The quote was moved into the user's text to be edited there: the user's text alone. */
    FILLED_WITH_WEBVIEW_MAIL_FRAGMENT_EDIT_DEFAULT(0);

    /** The user's text, as typed. */
    public static final class BodyPlain {
        private final String text;

        private BodyPlain(String text) {
            this.text = text;
        }

        public static BodyPlain from(String text) {
            return new BodyPlain(text == null ? "" : text);
        }

        String toHtml() {
            return TextUtils.htmlEncode(text).replace("\n", "<br>");
        }
    }

    /** The list of the quoted mail's attachments shown under the quote (empty when it has none). */
    public static final class AttachMetadata {
        private final String info;

        private AttachMetadata(String info) {
            this.info = info;
        }

        public static AttachMetadata from(String info) {
            return new AttachMetadata(info == null ? "" : info);
        }
    }

    /** How the quote is drawn: its bar is lighter on a dark theme. */
    public static final class BodyHtmlParams {
        private final boolean darkTheme;

        public BodyHtmlParams(boolean darkTheme) {
            this.darkTheme = darkTheme;
        }
    }

    /** Describes the quoted mail's attachments (those not shown inline), one file name a line. */
    public static final class HeaderFactory {
        public String createAttachInfo(Context context, MessageContentEntity content) {
            List<String> names = new ArrayList<>();
            if (content != null) {
                for (Attach attach : content.getAttachList()) {
                    if (attach.getDisposition() != Attach.Disposition.INLINE) {
                        names.add(attach.getName());
                    }
                }
            }
            return TextUtils.join("\n", names);
        }
    }

    private final int quoteHeaderRes;

    HtmlBodyFactory(int quoteHeaderRes) {
        this.quoteHeaderRes = quoteHeaderRes;
    }

    public HeaderFactory getHeaderFactory() {
        return new HeaderFactory();
    }

    /** The files of the mail that the letter carries on (a forward's): the server attaches them from the mail. */
    public String getAttachMetadata(Context context, MessageContentEntity content) {
        return this == FORWARD ? getHeaderFactory().createAttachInfo(context, content) : "";
    }

    /**
     * The user's text, then (when this factory quotes and there is a mail) the quote. A body for sending also lists
     * the quoted mail's attachments under the quote.
     */
    public String getBodyHtml(Context context, BodyPlain body, BodyHtmlParams params, Locale locale,
                              MessageContentEntity content, AttachMetadata metadata, boolean forSending) {
        StringBuilder html = new StringBuilder(body.toHtml());
        if (quoteHeaderRes != 0 && content != null) {
            if (html.length() > 0) {
                html.append("<br><br>");
            }
            html.append("<div>").append(TextUtils.htmlEncode(String.format(locale, context.getString(quoteHeaderRes), content.getFrom())))
                    .append("</div><blockquote style=\"border-left:2px solid ").append(params.darkTheme ? "#777777" : "#cccccc")
                    .append(";padding-left:8px\">").append(content.getFormattedBodyHtml()).append("</blockquote>");
            if (forSending && !metadata.info.isEmpty()) {
                html.append("<div>").append(TextUtils.htmlEncode(metadata.info).replace("\n", "<br>")).append("</div>");
            }
        }
        return html.toString();
    }
}
