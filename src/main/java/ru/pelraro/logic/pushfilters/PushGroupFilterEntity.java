package ru.pelraro.logic.pushfilters;

import android.net.Uri;

import com.j256.ormlite.table.DatabaseTable;

import ru.pelraro.data.dao.MailContentProvider;

/**
 * A group of push filters (such as an account's folders), marked or not as a whole.
 */
@DatabaseTable(tableName = "push_filter_group")
public class PushGroupFilterEntity extends PushFilter {

    public static final Uri CONTENT_URI = Uri.parse("content://" + MailContentProvider.AUTHORITY + "/push_filter");

    PushGroupFilterEntity() {
    }

    public PushGroupFilterEntity(String name, boolean marked) {
        super(name, marked);
    }
}
