package ru.pelraro.logic.content;

import ru.pelraro.data.entities.MailboxProfile;

/**
 * Where the user is: the active account's profile and the open folder.
 */
public interface MailboxContext {

    MailboxProfile getProfile();

    long getFolderId();
}
