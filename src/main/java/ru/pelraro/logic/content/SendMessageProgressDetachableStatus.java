/*
 * An immutable report built through Builder: set the login and the notification type, then build
 * copies both into final fields. Either one left unset stays null.
 */
package ru.pelraro.logic.content;

import ru.pelraro.logic.sendmessage.NotificationType;

/**
 * A progress report on sending the letters of a login, such as that the login was logged out.
 */
public class SendMessageProgressDetachableStatus {

    private final String login;
    private final NotificationType notificationType;

    private SendMessageProgressDetachableStatus(Builder builder) {
        this.login = builder.login;
        this.notificationType = builder.notificationType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getLogin() {
        return login;
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public static class Builder {
        private String login;
        private NotificationType notificationType;

        public Builder login(String login) {
            this.login = login;
            return this;
        }

        public Builder notificationType(NotificationType notificationType) {
            this.notificationType = notificationType;
            return this;
        }

        /**
         * Each call makes a new status from the builder's current values, so one builder can yield
         * several statuses, and a later setter call never changes one already built.
         */
        public SendMessageProgressDetachableStatus build() {
            return new SendMessageProgressDetachableStatus(this);
        }
    }
}
