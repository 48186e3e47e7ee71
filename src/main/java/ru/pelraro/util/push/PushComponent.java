package ru.pelraro.util.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The app's push transports.
 */
public class PushComponent {

    private final List<PushMessagesTransport> transports;

    private final PusherTransport pusherTransport;

    /** The [app] is the application, whose services the pusher transport looks up once it runs. */
    public PushComponent(Context app, Collection<? extends PushMessagesTransport> transports) {
        this.transports = new ArrayList<>(transports);
        this.pusherTransport = new PusherTransport(app);
    }

    /** The transport that also keeps the portal's apps in step with the server. */
    public PusherTransport getPusherTransport() {
        return pusherTransport;
    }

    public Collection<PushMessagesTransport> getPushMessagesTransports() {
        return Collections.unmodifiableList(transports);
    }
}
