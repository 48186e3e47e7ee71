package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * Why a mailbox could not be reached.
 */
public abstract class AccessError {

    /**
     * The account's sign-in is no longer valid.
     */
    public static class AuthAccessDenied extends AccessError {

        private final MailboxProfile profile;

        public AuthAccessDenied(MailboxProfile profile) {
            this.profile = profile;
        }

        public MailboxProfile getProfile() {
            return profile;
        }
    }
}
