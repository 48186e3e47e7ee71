package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The content of a mail: its sender, body and the group of its linked (cloud) attachments, stored
 * per account under the mail's id.
 */
@DatabaseTable(tableName = MailMessageContent.TABLE_NAME)
public class MailMessageContent {

    public static final String TABLE_NAME = "mail_message_content";
    public static final String COL_NAME_ACCOUNT = "account";
    public static final String COL_NAME_BODY_HTML = "body_html";

    @DatabaseField(generatedId = true, columnName = "_id")
    private Integer localId;

    @DatabaseField(columnName = "message_id", uniqueCombo = true)
    private String id;

    @DatabaseField(columnName = COL_NAME_ACCOUNT, uniqueCombo = true, index = true)
    private String account;

    @DatabaseField(columnName = "from_full")
    private String from;

    @DatabaseField(columnName = COL_NAME_BODY_HTML)
    private String bodyHtml;

    @DatabaseField(columnName = "attach_link_group_id")
    private String attachLinkGroupId;

    MailMessageContent() {
    }

    public MailMessageContent(String account, String id, String from, String bodyHtml, String attachLinkGroupId) {
        this.account = account;
        this.id = id;
        this.from = from;
        this.bodyHtml = bodyHtml;
        this.attachLinkGroupId = attachLinkGroupId;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getFrom() {
        return from;
    }

    public String getBodyHtml() {
        return bodyHtml;
    }

    public String getAttachLinkGroupId() {
        return attachLinkGroupId;
    }
}
