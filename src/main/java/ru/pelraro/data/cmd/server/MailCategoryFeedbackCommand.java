/*
 * Sends a category judgement for one letter through a caller-given host provider; the result type
 * is Void, so only the status matters. The login in the params picks the account.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;

import java.util.Map;

import ru.pelraro.network.HostProviderWrapper;
import ru.pelraro.network.NetworkCommand;

/**
 * Tells the server which category a letter belongs to in the user's eyes, or that it belongs to
 * none of the offered ones.
 */
public class MailCategoryFeedbackCommand extends NetworkCommand<MailCategoryFeedbackCommand.Params, Void> {

    public MailCategoryFeedbackCommand(Context context, Params params, HostProviderWrapper hostProvider, boolean usePost) {
        super(context, params, hostProvider, usePost);
    }

    @Override
    protected String getPath() {
        return "api/v1/messages/category/feedback";
    }

    @Override
    protected String getLogin() {
        // The login comes straight from the params, not from a mailbox context.
        return getParams().login;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("id", getParams().messageId);
        params.put("category", getParams().category);
        // The flag is sent as "true" or "false" by String.valueOf; the category is sent in both
        // cases.
        params.put("other", String.valueOf(getParams().otherCategory));
    }

    /**
     * Its private fields are read directly by the enclosing command.
     */
    public static class Params {
        private final String login;
        private final String messageId;
        private final String category;
        private final boolean otherCategory;

        public Params(String login, String messageId, String category, boolean otherCategory) {
            this.login = login;
            this.messageId = messageId;
            this.category = category;
            this.otherCategory = otherCategory;
        }
    }
}
