package ru.pelraro.util.push;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The app's push transports.
 */
public class PushComponent {

    private final List<PushMessagesTransport> transports;

    public PushComponent(Collection<? extends PushMessagesTransport> transports) {
        this.transports = new ArrayList<>(transports);
    }

    private final PusherTransport pusherTransport = new PusherTransport();

    /** The transport that also keeps the portal's apps in step with the server. */
    public PusherTransport getPusherTransport() {
        return pusherTransport;
    }

    public Collection<PushMessagesTransport> getPushMessagesTransports() {
        return Collections.unmodifiableList(transports);
    }
}
