/*
 * Maps each app account to a row of the mailbox_profile table keyed by login, which the provider's
 * content URIs also expose. The transport and sign-in type are stored by enum name and default to
 * HTTP and PASSWORD. equals(String, String) compares credentials, letting a null password leave
 * the login alone to decide, while equals(Object) also needs matching passwords and transports;
 * hashCode uses only the login, so it agrees with both.
 */
package ru.pelraro.data.entities;

import android.net.Uri;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.MailUriMapper;

/**
 * An account of the app: its login, password (only while signing in), the transport that
 * reaches its mail and the theme of its profile.
 */
@DatabaseTable(tableName = MailboxProfile.TABLE_NAME)
public class MailboxProfile {

    public static final String TABLE_NAME = "mailbox_profile";
    public static final Uri CONTENT_URI = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_TYPE = MailUriMapper.getDirType(TABLE_NAME);
    public static final String CONTENT_ITEM_TYPE = MailUriMapper.getItemType(TABLE_NAME);

    public enum TransportType {
        HTTP, IMAP
    }

    @DatabaseField(id = true, columnName = "login")
    private String login;

    @DatabaseField(columnName = "password")
    private String password;

    /**
     * Stored as the constant's name rather than its position, so reordering the constants leaves
     * stored rows intact.
     */
    @DatabaseField(columnName = "transport_type", dataType = DataType.ENUM_STRING)
    private TransportType transportType = TransportType.HTTP;

    @DatabaseField(columnName = "theme")
    private String theme;

    @DatabaseField(columnName = "type", dataType = DataType.ENUM_STRING)
    private Authenticator.Type type = Authenticator.Type.PASSWORD;

    MailboxProfile() {
    }

    public MailboxProfile(String login) {
        this(login, null);
    }

    public MailboxProfile(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public static Uri getContentUri(String login) {
        return CONTENT_URI.buildUpon().appendPath(login).build();
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Drops the password from this object only; an update written afterwards stores null in the
     * password column.
     */
    public void clearPassword() {
        password = null;
    }

    public TransportType getTransportType() {
        return transportType;
    }

    public void setTransportType(TransportType transportType) {
        this.transportType = transportType;
    }

    public Authenticator.Type getType() {
        return type;
    }

    public void setType(Authenticator.Type type) {
        this.type = type;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * The same login, and the same password unless the password given is null.
     */
    public boolean equals(String login, String password) {
        // With stored login "u" and password "p", equals("u", null) is true and equals("u", "q")
        // is false; TextUtils.equals counts two nulls as equal.
        return TextUtils.equals(this.login, login) && (password == null || TextUtils.equals(this.password, password));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MailboxProfile)) {
            return false;
        }
        MailboxProfile other = (MailboxProfile) o;
        // The extra password check makes the other side's null count: a profile with password "p"
        // does not equal one with a null password, even though equals(login, null) alone would
        // pass.
        return equals(other.login, other.password) && TextUtils.equals(password, other.password)
                && transportType == other.transportType;
    }

    @Override
    public int hashCode() {
        // Equal profiles always share a login, so hashing the login alone keeps hashCode
        // consistent with equals.
        return login == null ? 0 : login.hashCode();
    }

    @Override
    public String toString() {
        // Leaves the password out of the text.
        return "MailboxProfile{login=" + login + ", transport=" + transportType + "}";
    }
}
