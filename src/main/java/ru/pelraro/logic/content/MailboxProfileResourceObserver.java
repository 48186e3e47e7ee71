package ru.pelraro.logic.content;

import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Hears changes of the accounts' profiles.
 */
public abstract class MailboxProfileResourceObserver extends ResourceObserver {

    protected MailboxProfileResourceObserver() {
        super(MailboxProfile.CONTENT_TYPE);
    }
}
