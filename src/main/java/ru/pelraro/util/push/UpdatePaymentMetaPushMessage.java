package ru.pelraro.util.push;

/**
 * A push that updates a mail's payment: the account and the mail whose bills changed.
 */
public class UpdatePaymentMetaPushMessage {

    private final String login;
    private final String messageId;

    public UpdatePaymentMetaPushMessage(String login, String messageId) {
        this.login = login;
        this.messageId = messageId;
    }

    public String getLogin() {
        return login;
    }

    public String getMessageId() {
        return messageId;
    }
}
