package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An inline image of a letter in the outbox: the link its body had and the content id the body now refers to it by.
 */
@DatabaseTable(tableName = "send_inline_attach2cid")
public class SendInlineAttach2cid {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    @DatabaseField(columnName = "link_from")
    private String attachLinkFrom;
    @DatabaseField(columnName = "cid_to")
    private String cidTo;
    @DatabaseField(columnName = "send_message_params", foreign = true)
    private SendMessagePersistParamsImpl sendMessagePersistParams;

    SendInlineAttach2cid() {
    }

    public SendInlineAttach2cid(long id, String attachLinkFrom, String cidTo) {
        this.id = id;
        this.attachLinkFrom = attachLinkFrom;
        this.cidTo = cidTo;
    }

    public void setSendMessagePersistParams(SendMessagePersistParamsImpl sendMessagePersistParams) {
        this.sendMessagePersistParams = sendMessagePersistParams;
    }

    public String getAttachLinkFrom() {
        return attachLinkFrom;
    }

    public String getCidTo() {
        return cidTo;
    }
}
