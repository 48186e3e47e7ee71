package ru.pelraro.util.push;

import java.util.Collections;
import java.util.List;

/**
 * Which mail notifications of an account to remove: the given messages', or all of them.
 */
public final class ClearNotificationParams {

    private final String login;
    private final List<String> messageIds;

    private ClearNotificationParams(String login, List<String> messageIds) {
        this.login = login;
        this.messageIds = messageIds;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Empty when every notification of the account is to be removed.
     */
    public List<String> getMessageIds() {
        return messageIds;
    }

    public static final class Builder {

        private final String login;
        private List<String> messageIds = Collections.emptyList();

        public Builder(String login) {
            this.login = login;
        }

        public Builder setMessageIds(List<String> messageIds) {
            this.messageIds = messageIds;
            return this;
        }

        public ClearNotificationParams build() {
            return new ClearNotificationParams(login, messageIds);
        }
    }
}
