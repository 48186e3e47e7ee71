/*
 * Maps one mail folder of an account to a row of the folder table, which the provider's folder URI
 * also exposes. The row has a generated local _id, while the server's folder id and the account
 * name are unique only together, so one server id can appear once per account. The parent link,
 * sharing fields and collector id are plain columns, and display order comes from compareTo, by
 * index and then by server id.
 */
package ru.pelraro.data.entities;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.data.dao.MailContentProvider;
import ru.pelraro.data.dao.MailUriMapper;
import ru.pelraro.logic.content.EnumShareType;
import ru.pelraro.logic.content.FolderMatcher;

/**
 * A mail folder of an account. Its id is the server's (0 is the inbox), unique within the account;
 * the row has a local id of its own. Folders sort by their index, then by id.
 */
@DatabaseTable(tableName = MailBoxFolder.TABLE_NAME)
public class MailBoxFolder implements Comparable<MailBoxFolder> {

    public static final String TABLE_NAME = "folder";
    public static final Uri CONTENT_URI = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/" + TABLE_NAME);
    public static final String CONTENT_TYPE = MailUriMapper.getDirType(TABLE_NAME);
    public static final String COL_NAME_ACCOUNT = "account";
    /**
     * The sort position's column name is public so queries can order rows the same way compareTo
     * does.
     */
    public static final String COL_NAME_INDEX = "index";

    @DatabaseField(generatedId = true, columnName = "_id")
    private Long localId;

    /**
     * Server id and account form one uniqueCombo, so storing the same folder twice for an account
     * fails on the table's unique constraint.
     */
    @DatabaseField(columnName = "server_id", uniqueCombo = true)
    private Long id;

    @DatabaseField(columnName = COL_NAME_ACCOUNT, uniqueCombo = true, index = true)
    private String accountName;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "unread_count")
    private int unreadCount;

    /**
     * The id of the outside mailbox this folder collects into; it stays 0 unless a stored row sets
     * it, as there is no setter here.
     */
    @DatabaseField(columnName = "collector_id")
    private long collectorId;

    @DatabaseField(columnName = COL_NAME_INDEX)
    private int index;

    /**
     * -1 marks a top-level folder, and hasParent tests for exactly that value, so a real parent id
     * must never be -1.
     */
    @DatabaseField(columnName = "parent")
    private long parent = -1;

    @DatabaseField(columnName = "access_restricted")
    private boolean accessRestricted;

    @DatabaseField(columnName = "archive")
    private boolean archive;

    @DatabaseField(columnName = "owner")
    private String owner;

    /**
     * The default is NONE, so a folder built in code counts as unshared until setShareType changes
     * it.
     */
    @DatabaseField(columnName = "share_type")
    private EnumShareType shareType = EnumShareType.NONE;

    public MailBoxFolder() {
    }

    public MailBoxFolder(String accountName, long id, String name) {
        this.accountName = accountName;
        this.id = id;
        this.name = name;
    }

    public Long getLocalId() {
        return localId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getUnreadMessagesCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getCollectorId() {
        return collectorId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getParent() {
        return parent;
    }

    public boolean hasParent() {
        return parent != -1;
    }

    public void setParent(long parent) {
        this.parent = parent;
    }

    /** The folder is behind a password of its own. */
    public boolean isAccessRestricted() {
        return accessRestricted;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public void setAccessRestricted(boolean accessRestricted) {
        this.accessRestricted = accessRestricted;
    }

    /** The id of the trash folder, the same in every account. */
    public static long trashFolderId() {
        return FolderMatcher.TRASH;
    }

    /** The account that shares the folder with this one; null for the account's own folder. */
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public EnumShareType getShareType() {
        return shareType;
    }

    public void setShareType(EnumShareType shareType) {
        this.shareType = shareType;
    }

    @Override
    public int compareTo(MailBoxFolder other) {
        // Index decides first and the server id only breaks ties: index 2 with id 5 comes before
        // index 3 with id 1, and two folders at index 2 with ids 4 and 7 sort as 4, then 7.
        int byIndex = Integer.compare(index, other.index);
        return byIndex != 0 ? byIndex : Long.compare(id, other.id);
    }

    @Override
    public String toString() {
        // Shows the account, server id and name only, leaving out the counts and flags.
        return "MailBoxFolder{" + accountName + "/" + id + " " + name + "}";
    }
}
