package ru.pelraro.network;

import ru.pelraro.mailbox.cmd.CommandStatus;

/**
 * The failures of a server command that come from its session or its transport rather than from the
 * operation itself.
 */
public class NetworkCommandStatus {

    private NetworkCommandStatus() {
    }

    /** The server did not accept the account's token. */
    public static class NO_AUTH<T> extends CommandStatus.ERROR<T> {
        public NO_AUTH(T data) {
            super(data);
        }
    }

    /** The server knows the token but its session has ended. */
    public static class BAD_SESSION<T> extends CommandStatus.ERROR<T> {
        public BAD_SESSION(T data) {
            super(data);
        }
    }

    /** The folder of the request is password-protected and not opened in this session. */
    public static class FOLDER_ACCESS_DENIED<T> extends CommandStatus.ERROR<T> {
        public FOLDER_ACCESS_DENIED(T data) {
            super(data);
        }
    }

    /** The server could not be reached, retries included. */
    public static class ERROR_RETRY_LIMIT_EXCEEDED<T> extends CommandStatus.ERROR<T> {
        public ERROR_RETRY_LIMIT_EXCEEDED(T data) {
            super(data);
        }
    }
}
