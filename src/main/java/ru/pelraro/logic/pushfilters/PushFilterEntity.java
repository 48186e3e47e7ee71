/*
 * A filter row of push_filter_item, tied to its group by an indexed group_id, which shares the
 * group's content URI.
 */
package ru.pelraro.logic.pushfilters;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A push filter of a group, such as one folder.
 */
@DatabaseTable(tableName = "push_filter_item")
public class PushFilterEntity extends PushFilter {

    public static final Uri CONTENT_URI = PushGroupFilterEntity.CONTENT_URI;
    public static final String COL_NAME_GROUP = "group_id";

    /**
     * The index serves the lookups of a group's filters by this column.
     */
    @DatabaseField(columnName = COL_NAME_GROUP, index = true)
    private long groupId;

    /**
     * A package-private no-argument constructor for ORMLite to build rows with.
     */
    PushFilterEntity() {
    }

    public PushFilterEntity(long groupId, String name, boolean marked) {
        super(name, marked);
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
