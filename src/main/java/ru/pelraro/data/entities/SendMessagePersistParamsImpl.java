/*
 * Keeps a letter in the outbox as an ORMLite row of send_message_params until it is sent:
 * recipient, subject, HTML body, the mail it answers or forwards, a transaction category and the
 * attached files. Its inline images are separate SendInlineAttach2cid rows that point back to this
 * row through their foreign column and are loaded with it. The public constructor fixes the
 * account and the creation time, the setters fill in the rest, and the attachment list is stored
 * whole as one serialized column.
 */
package ru.pelraro.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.pelraro.logic.content.MailAttacheEntry;
import ru.pelraro.logic.content.MailItemTransactionCategory;

/**
 * A mail waiting in the outbox, kept until it is sent: its account and when it went there.
 */
@DatabaseTable(tableName = "send_message_params")
public class SendMessagePersistParamsImpl {

    /**
     * Assigned by ORMLite on insert, so getId gives 0 until the row is saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private long id;
    /**
     * Set only by the public constructor; no setter changes it later.
     */
    @DatabaseField(columnName = "account")
    private String account;
    /**
     * Milliseconds since the epoch at which the letter was put in the outbox.
     */
    @DatabaseField(columnName = "date")
    private long date;
    @DatabaseField(columnName = "to_address")
    private String to;
    @DatabaseField(columnName = "subject")
    private String subject;
    @DatabaseField(columnName = "body_html")
    private String messageBodyHtml;
    /**
     * Kept apart from inlineAttaches2cid, so the flag and the collection can disagree if only one
     * of them is set.
     */
    @DatabaseField(columnName = "has_inline_attaches")
    private boolean hasInlineAttaches;
    /**
     * Filled by ORMLite from the SendInlineAttach2cid rows whose send_message_params column holds
     * this id; eager, so the rows come in when this one is read.
     */
    @ForeignCollectionField(eager = true)
    private Collection<SendInlineAttach2cid> inlineAttaches2cid;
    /**
     * Filled from the answered or forwarded mail's id by MsgContentToPersistParamsMapper, and null
     * when there is no such mail.
     */
    @DatabaseField(columnName = "linked_message_id")
    private String linkedMessageId;
    @DatabaseField(columnName = "linked_attach_metadata")
    private String linkedAttachMetadata;
    @DatabaseField(columnName = "transaction_category")
    private MailItemTransactionCategory transactionCategory;
    /** The files the user attached (picked, shared or from the cloud). */
    @DatabaseField(columnName = "attaches", dataType = DataType.SERIALIZABLE)
    private ArrayList<MailAttacheEntry> attaches = new ArrayList<>();

    /**
     * Package-private no-argument constructor that ORMLite uses when it reads a row; it leaves
     * date and account unset.
     */
    SendMessagePersistParamsImpl() {
    }

    /**
     * date comes from the wall clock, so two letters made in the same millisecond get the same
     * value.
     */
    public SendMessagePersistParamsImpl(String account) {
        this.account = account;
        this.date = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessageBodyHtml() {
        return messageBodyHtml;
    }

    public void setMessageBodyHtml(String messageBodyHtml) {
        this.messageBodyHtml = messageBodyHtml;
    }

    public boolean hasInlineAttaches() {
        return hasInlineAttaches;
    }

    public void setHasInlineAttaches(boolean hasInlineAttaches) {
        this.hasInlineAttaches = hasInlineAttaches;
    }

    public Collection<SendInlineAttach2cid> getInlineAttaches2cid() {
        return inlineAttaches2cid;
    }

    public void setInlineAttaches2cid(Collection<SendInlineAttach2cid> inlineAttaches2cid) {
        this.inlineAttaches2cid = inlineAttaches2cid;
    }

    public String getLinkedMessageId() {
        return linkedMessageId;
    }

    public void setLinkedMessageId(String linkedMessageId) {
        this.linkedMessageId = linkedMessageId;
    }

    public String getLinkedAttachMetadata() {
        return linkedAttachMetadata;
    }

    public void setLinkedAttachMetadata(String linkedAttachMetadata) {
        this.linkedAttachMetadata = linkedAttachMetadata;
    }

    public MailItemTransactionCategory getTransactionCategory() {
        return transactionCategory;
    }

    public void setTransactionCategory(MailItemTransactionCategory transactionCategory) {
        this.transactionCategory = transactionCategory;
    }

    /**
     * When the serialized column was read as null, a new empty list is returned; that list is not
     * stored in the field.
     */
    public List<MailAttacheEntry> getAttaches() {
        return attaches == null ? new ArrayList<>() : attaches;
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the stored one; a null argument throws NullPointerException.
     */
    public void setAttaches(List<MailAttacheEntry> attaches) {
        this.attaches = new ArrayList<>(attaches);
    }
}
