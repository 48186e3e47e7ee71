/*
 * Groups the mail failure statuses in one place. Each is an ERROR subclass, so callers can tell
 * them apart with instanceof. When TornadoResponseProcessor makes one, its data is the server's
 * error name.
 */
package ru.pelraro.serverapi;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * The mail operations' own failures, as the server names them.
 */
public class MailCommandStatus {

    /**
     * A namespace only; it is never instantiated.
     */
    private MailCommandStatus() {
    }

    public static class ATTEMPTS_EXCEEDED<T> extends CommandStatus.ERROR<T> {
        public ATTEMPTS_EXCEEDED(T data) {
            super(data);
        }
    }

    public static class ERROR_ATTACH_NOT_FOUND<T> extends CommandStatus.ERROR<T> {
        public ERROR_ATTACH_NOT_FOUND(T data) {
            super(data);
        }
    }

    public static class ERROR_CLOUD_IS_FULL<T> extends CommandStatus.ERROR<T> {
        public ERROR_CLOUD_IS_FULL(T data) {
            super(data);
        }
    }

    public static class NO_MSG<T> extends CommandStatus.ERROR<T> {
        public NO_MSG(T data) {
            super(data);
        }
    }
}
