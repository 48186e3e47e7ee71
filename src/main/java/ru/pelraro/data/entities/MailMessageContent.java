package ru.pelraro.data.entities;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.logic.content.MailItemTransactionCategory;
import ru.pelraro.ui.fragments.mailbox.newmail.MessageContentEntity;

/**
 * The content of a mail: its sender, body and the group of its linked (cloud) attachments, stored
 * per account under the mail's id; what else the server tells of it (addressees, attachments, metas) is
 * not stored.
 */
@DatabaseTable(tableName = MailMessageContent.TABLE_NAME)
public class MailMessageContent implements MessageContentEntity {

    public static final String TABLE_NAME = "mail_message_content";
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_BODY_HTML = "formatted_body_html";

    @DatabaseField(generatedId = true, columnName = "_id")
    private Integer localId;

    @DatabaseField(columnName = "message_id", uniqueCombo = true)
    private String id;

    @DatabaseField(columnName = COL_NAME_ACCOUNT, uniqueCombo = true, index = true)
    private String account;

    @DatabaseField(columnName = "from_full")
    private String from;

    @DatabaseField(columnName = COL_NAME_BODY_HTML)
    private String formattedBodyHtml;

    @DatabaseField(columnName = "attach_link_group_id")
    private String attachLinkGroupId;

    @DatabaseField(columnName = "inline_attaches", dataType = DataType.SERIALIZABLE)
    private ArrayList<InlineAttach2cid> inlineAttaches2cid = new ArrayList<>();

    @DatabaseField(columnName = "mail_category")
    private MailItemTransactionCategory mailCategory;

    @Override
    public boolean hasInlineAttaches() {
        return !inlineAttaches2cid.isEmpty();
    }

    public List<InlineAttach2cid> getInlineAttaches2cid() {
        return inlineAttaches2cid;
    }

    public MailItemTransactionCategory getMailCategory() {
        return mailCategory;
    }

    /** Whether the content was read from the store rather than fetched from the server (not stored). */
    private boolean isFromCache = true;

    public MailMessageContent() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFormattedBodyHtml() {
        return formattedBodyHtml;
    }

    public void setFormattedBodyHtml(String formattedBodyHtml) {
        this.formattedBodyHtml = formattedBodyHtml;
    }

    public String getAttachLinkGroupId() {
        return attachLinkGroupId;
    }

    public void setAttachLinkGroupId(String attachLinkGroupId) {
        this.attachLinkGroupId = attachLinkGroupId;
    }

    public boolean isIsFromCache() {
        return isFromCache;
    }

    public void setIsFromCache(boolean isFromCache) {
        this.isFromCache = isFromCache;
    }

    /** The folder the mail is in (not stored). */
    private long folderId;
    private boolean newsletter;
    private int recipientsCount;
    /** The result of the sender's DKIM check ("pass", "fail"), or null. */
    private String dkim;
    private List<Attach> attachList = new ArrayList<>();
    private String subject = "";
    /** The addressees as the headers give them ("a@x, b@y"). */
    private String to = "";
    private String cc = "";
    /** A bill's payment meta (JSON object) and the plates' meta (JSON array) as the server gave them, or null. */
    private String mailPaymentsMeta;
    private String plateMeta;

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    /** The whole From header: name and address. */
    public String getFromFull() {
        return from == null ? "" : from;
    }

    public boolean isNewsletter() {
        return newsletter;
    }

    public void setNewsletter(boolean newsletter) {
        this.newsletter = newsletter;
    }

    public int getRecipientsCount() {
        return recipientsCount;
    }

    public void setRecipientsCount(int recipientsCount) {
        this.recipientsCount = recipientsCount;
    }

    public String getDkim() {
        return dkim;
    }

    public void setDkim(String dkim) {
        this.dkim = dkim;
    }

    public List<Attach> getAttachList() {
        return attachList;
    }

    public void setAttachList(List<Attach> attachList) {
        this.attachList = attachList;
    }

    public int getAttachCount() {
        return attachList.size();
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getMailPaymentsMeta() {
        return mailPaymentsMeta;
    }

    public void setMailPaymentsMeta(String mailPaymentsMeta) {
        this.mailPaymentsMeta = mailPaymentsMeta;
    }

    public String getPlateMeta() {
        return plateMeta;
    }

    public void setPlateMeta(String plateMeta) {
        this.plateMeta = plateMeta;
    }
}
