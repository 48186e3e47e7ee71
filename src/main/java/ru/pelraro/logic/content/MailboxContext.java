package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * Where the user is: the active account's profile and the open folder.
 */
public interface MailboxContext {

    MailboxProfile getProfile();

    long getFolderId();

    /** The transport of the context's account, null without a profile. */
    default MailboxProfile.TransportType getTransportType() {
        return getProfile() != null ? getProfile().getTransportType() : null;
    }

    /** Whether the context's account was reset since it was last refreshed. */
    default boolean needsRefresh() {
        return false;
    }

    default void refresh() {
    }

    /** No feature is on without a profile. */
    default boolean isFeatureEnabled(BaseMailFeature feature, Object... data) {
        return getProfile() != null && feature.isEnabled(this, data);
    }
}
