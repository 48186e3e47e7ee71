/*
 * Sends the pong to the host and path of the address a ping gave. The host provider is built from
 * that address's uri, and getPath returns the rest of the address. The convenience constructor
 * takes the post flag from MigrateToPostUtils; the main constructor reads it back from the
 * provider.
 */
package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.data.entities.PongUrl;
import ru.pelraro.network.NetworkCommand;
import ru.pelraro.util.config.MigrateToPostUtils;

/**
 * Answers a server's ping at the pong address it gave.
 */
public class SendPongCmd extends NetworkCommand<SendPongCmd.PongCommandParams, Void> {

    public SendPongCmd(Context context, PongCommandParams params, PingPongHostProvider hostProvider) {
        super(context, params, hostProvider, hostProvider.isPostEnabled());
    }

    /** The pong at the address that a ping gave, posted as the app's requests are (MigrateToPostUtils). */
    public SendPongCmd(Context context, PongUrl pongUrl) {
        this(context, new PongCommandParams(pongUrl),
                new PingPongHostProvider(context, Uri.parse(pongUrl.getUrl()), MigrateToPostUtils.isPostEnabled(context)));
    }

    @Override
    protected String getPath() {
        Uri url = Uri.parse(getParams().pongUrl.getUrl());
        String path = url.getEncodedPath() == null ? "" : url.getEncodedPath().replaceFirst("^/", "");
        return url.getEncodedQuery() == null ? path : path + "?" + url.getEncodedQuery();
    }

    public static class PongCommandParams {
        private final PongUrl pongUrl;

        public PongCommandParams(PongUrl pongUrl) {
            this.pongUrl = pongUrl;
        }

        public PongUrl getPongUrl() {
            return pongUrl;
        }
    }
}
