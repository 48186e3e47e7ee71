package ru.pelraro.util.push;

import android.content.Context;

import ru.pelraro.mailbox.cmd.PlainCommand;

/**
 * The background work whose command the data manager runs directly.
 */
public final class SendAllPongRequestWorker {

    private SendAllPongRequestWorker() {
    }

    /**
     * Answers the server's pings with pong requests.
     */
    public static class SendPongRequestCommand extends PlainCommand<Void> {

        public SendPongRequestCommand(Context context) {
            super(null, "NETWORK");
        }
    }
}
