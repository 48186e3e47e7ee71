/*
 * Maps a mail header shown in folder and thread lists to a row of the mail_message table, which
 * the provider's content URIs also expose; the per-account URI appends the account name. The
 * server's message id and the account are unique together, beside a generated local _id. The same
 * object serves list and thread views through MailListItem and MailThreadItem, which read the id,
 * the thread id and the parsed payment meta from these fields.
 */
package ru.pelraro.data.entities;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.MailUriMapper;
import ru.pelraro.logic.content.MailListItem;
import ru.pelraro.logic.content.MailPaymentsMeta;
import ru.pelraro.logic.content.MailPaymentsMetaUtils;
import ru.pelraro.logic.content.MailThreadItem;

/**
 * The header of a mail in a folder list: the server's id is unique within the account. A bill keeps its payment
 * meta (the server's JSON) for the list's plate.
 */
@DatabaseTable(tableName = MailMessage.TABLE_NAME)
public class MailMessage implements MailListItem, MailThreadItem {

    public static final String TABLE_NAME = "mail_message";
    public static final Uri CONTENT_URI = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_TYPE = MailUriMapper.getDirType(TABLE_NAME);
    public static final String CONTENT_ITEM_TYPE = MailUriMapper.getItemType(TABLE_NAME);

    @DatabaseField(generatedId = true, columnName = "_id")
    private Long localId;

    /**
     * Server message id and account form the unique combination, so the same id arriving in two
     * accounts makes two separate rows.
     */
    @DatabaseField(columnName = "message_id", uniqueCombo = true)
    private String id;

    @DatabaseField(columnName = "account", uniqueCombo = true, index = true)
    private String accountName;

    @DatabaseField(columnName = "folder_id")
    private long folderId;

    @DatabaseField(columnName = "subject")
    private String subject;

    @DatabaseField(columnName = "date")
    private Date date;

    @DatabaseField(columnName = "unread")
    private boolean unread;

    @DatabaseField(columnName = "from_full")
    private String from;

    @DatabaseField(columnName = "thread_id")
    private String threadId;

    /**
     * Kept as raw JSON text and parsed only when getMailPaymentsMeta runs, so meta that cannot be
     * read never stops the header from being stored.
     */
    @DatabaseField(columnName = "payments_meta")
    private String paymentsMeta;

    /** How many files the mail carries, as the server's list gave it. */
    @DatabaseField(columnName = "attach_count")
    private int attachCount;

    MailMessage() {
    }

    public MailMessage(String accountName, String id, long folderId) {
        this.accountName = accountName;
        this.id = id;
        this.folderId = folderId;
    }

    public static Uri getContentUri(String account) {
        // Adds the account as one encoded path segment: for account "user" the result is the
        // table's content URI followed by "/user".
        return CONTENT_URI.buildUpon().appendPath(account).build();
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /** The sender as the mail gives it, "Name <address>". */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    /** The payment meta as the server gave it (JSON), or null. */
    public String getPaymentsMeta() {
        return paymentsMeta;
    }

    public void setPaymentsMeta(String paymentsMeta) {
        this.paymentsMeta = paymentsMeta;
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = attachCount;
    }

    @Override
    public String getMailMessageId() {
        return id;
    }

    @Override
    public String getMailThreadId() {
        return threadId;
    }

    /** The payment meta read, or null when the mail has none or it cannot be read. */
    @Override
    public MailPaymentsMeta getMailPaymentsMeta() {
        // Parses again on every call. A null meta returns null without parsing, and malformed JSON
        // or an argument the parser rejects also gives null, so callers treat a bill with
        // unreadable meta the same as a mail that has none.
        try {
            return paymentsMeta == null ? null : MailPaymentsMetaUtils.parse(paymentsMeta);
        } catch (org.json.JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
