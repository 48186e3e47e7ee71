package ru.pelraro.data.cmd.server;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.network.HostProviderWrapper;

/**
 * The server that a ping named: the scheme and authority of its pong address, and whether to answer
 * with a POST.
 */
public class PingPongHostProvider implements HostProviderWrapper {

    private final Uri url;
    private final boolean usePost;

    public PingPongHostProvider(Context context, Uri url, boolean usePost) {
        this.url = url;
        this.usePost = usePost;
    }

    @Override
    public String getBaseUrl() {
        return url.getScheme() + "://" + url.getEncodedAuthority() + "/";
    }

    boolean isPostEnabled() {
        return usePost;
    }
}
