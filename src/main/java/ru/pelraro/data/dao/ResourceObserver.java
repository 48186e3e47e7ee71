package ru.pelraro.data.dao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Watches the content types it is made with (the MIME types MailUriMapper gives the resources'
 * uris) and hears when such a resource changed, was invalidated or was cleaned up.
 */
public abstract class ResourceObserver {

    private final Set<String> contentTypes;

    protected ResourceObserver(String... contentTypes) {
        this.contentTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(contentTypes)));
    }

    public boolean isObserving(String contentType) {
        return contentTypes.contains(contentType);
    }

    public void onChanged() {
    }

    /** Cached data was dropped: by default, the same as a change. */
    public void onInvalidated() {
        onChanged();
    }

    /** The data was discarded with its account: nothing to reload. */
    public void onCleanedUp() {
    }
}
