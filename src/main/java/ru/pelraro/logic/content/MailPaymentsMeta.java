package ru.pelraro.logic.content;

/**
 * The payment a mail asks for.
 */
public class MailPaymentsMeta {

    public enum Status {
    }

    public enum Type {
    }
}
