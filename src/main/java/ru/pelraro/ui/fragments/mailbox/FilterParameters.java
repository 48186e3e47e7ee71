package ru.pelraro.ui.fragments.mailbox;

/**
 * The conditions and action of a mail filter: here, the folder it moves mail to.
 */
public class FilterParameters {

    private final long moveFolderId;

    public FilterParameters(long moveFolderId) {
        this.moveFolderId = moveFolderId;
    }

    public long getMoveFolderId() {
        return moveFolderId;
    }
}
