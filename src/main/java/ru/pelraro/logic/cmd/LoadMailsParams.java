/*
 * Holds the parameters of one mail-list load, each set once in the constructor and never changed;
 * only some of them have getters here. The type parameter lets one holder name its container by
 * folder id, key or search.
 */
package ru.pelraro.logic.cmd;

import ru.pelraro.logic.content.DataManager;
import ru.pelraro.logic.content.MailboxContext;

/**
 * What a mail-list load or sync asks for: the account's context, the container (folder id, key or
 * search) and the page.
 */
public class LoadMailsParams<T> {

    private final MailboxContext mailboxContext;
    private final DataManager dataManager;
    private final T containerId;
    /**
     * Together with limit this picks the page: an offset of 40 and a limit of 20 describe the
     * twenty items that follow the first forty.
     */
    private final int offset;
    private final int limit;
    private final long requestId;
    private final boolean force;
    private final boolean loadPreview;
    private final boolean useCache;

    /**
     * The arguments are stored without any checks, so a null context, a null container or a
     * negative offset or limit reaches the loader unchanged.
     */
    public LoadMailsParams(MailboxContext mailboxContext, DataManager dataManager, T containerId, int offset, int limit,
                           long requestId, boolean force, boolean loadPreview, boolean useCache) {
        this.mailboxContext = mailboxContext;
        this.dataManager = dataManager;
        this.containerId = containerId;
        this.offset = offset;
        this.limit = limit;
        this.requestId = requestId;
        this.force = force;
        this.loadPreview = loadPreview;
        this.useCache = useCache;
    }

    public MailboxContext getMailboxContext() {
        return mailboxContext;
    }

    public T getContainerId() {
        return containerId;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isForce() {
        return force;
    }
}
