package ru.pelraro.logic.header;

/**
 * What identifies a mail header: the mail and its folder.
 */
public class HeaderInfo {

    private final String mailMessageId;
    private final long folderId;

    public HeaderInfo(String mailMessageId, long folderId) {
        this.mailMessageId = mailMessageId;
        this.folderId = folderId;
    }

    public String getMailMessageId() {
        return mailMessageId;
    }

    public long getFolderId() {
        return folderId;
    }
}
