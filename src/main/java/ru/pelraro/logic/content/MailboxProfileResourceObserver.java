package ru.pelraro.logic.content;

import ru.pelraro.data.dao.ResourceObserver;
import ru.pelraro.data.entities.MailboxProfile;

/**
 * Hears changes of the accounts' profiles: of the list and of each one.
 */
public abstract class MailboxProfileResourceObserver extends ResourceObserver {

    protected MailboxProfileResourceObserver() {
        super(MailboxProfile.CONTENT_TYPE, MailboxProfile.CONTENT_ITEM_TYPE);
    }
}
