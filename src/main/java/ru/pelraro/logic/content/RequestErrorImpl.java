package ru.pelraro.logic.content;

/**
 * The request errors the data manager reports: the server could not be reached, too many attempts,
 * a message the server gave (with its string resource), or a general error.
 */
public class RequestErrorImpl extends RequestError {

    public enum Type { GENERAL, RETRY_LIMIT_EXCEEDED, ATTEMPTS_EXCEEDED, MESSAGE }

    private final Type type;
    private final int errorStringId;
    private final String message;

    private RequestErrorImpl(Type type, int errorStringId, String message) {
        this.type = type;
        this.errorStringId = errorStringId;
        this.message = message;
    }

    public static RequestError generalError() {
        return new RequestErrorImpl(Type.GENERAL, 0, null);
    }

    public static RequestError retryLimitExceeded() {
        return new RequestErrorImpl(Type.RETRY_LIMIT_EXCEEDED, 0, null);
    }

    public static RequestError attemptsExceeded() {
        return new RequestErrorImpl(Type.ATTEMPTS_EXCEEDED, 0, null);
    }

    public static RequestError withMessage(int errorStringId, String message) {
        return new RequestErrorImpl(Type.MESSAGE, errorStringId, message);
    }

    public Type getType() {
        return type;
    }

    public int getErrorStringId() {
        return errorStringId;
    }

    public String getMessage() {
        return message;
    }
}
