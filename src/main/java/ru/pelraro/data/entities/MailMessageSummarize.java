package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The summary of a mail that the server made, kept under the mail's id.
 */
@DatabaseTable(tableName = "mail_message_summarize")
public class MailMessageSummarize {

    @DatabaseField(id = true, columnName = "message_id")
    private String messageId;

    @DatabaseField(columnName = "summarize")
    private String summarize;

    MailMessageSummarize() {
    }

    public MailMessageSummarize(String messageId, String summarize) {
        this.messageId = messageId;
        this.summarize = summarize;
    }

    public String getSummarize() {
        return summarize;
    }
}
