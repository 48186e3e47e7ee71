package ru.pelraro.data.entities;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.data.dao.MailContentProvider;

/**
 * A money transfer attached to a mail, under the server's id; its state says what is left to do
 * with it locally.
 */
@DatabaseTable(tableName = AttachMoney.TABLE_NAME)
public class AttachMoney {

    public static final String TABLE_NAME = "attach_money";
    public static final Uri CONTENT_URI = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + TABLE_NAME);
    public static final String COL_NAME_MESSAGE_CONTENT = "message_content";
    public static final String COL_NAME_STATE = "state";

    /**
     * NONE: as the server knows it; TO_CANCEL: cancelled here, the server not told yet; CANCELLED: cancelled here and
     * on the server (SyncCancelledTransactionsWorker).
     */
    public enum State {
        NONE, TO_CANCEL, CANCELLED
    }

    @DatabaseField(id = true, columnName = "id")
    private String id;

    @DatabaseField(columnName = "account", index = true)
    private String account;

    @DatabaseField(columnName = COL_NAME_MESSAGE_CONTENT, index = true)
    private int messageContent;

    @DatabaseField(columnName = COL_NAME_STATE)
    private State state = State.NONE;

    AttachMoney() {
    }

    public AttachMoney(String id, int messageContent) {
        this.id = id;
        this.messageContent = messageContent;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public State getState() {
        return state;
    }
}
