package ru.pelraro.data.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import ru.pelraro.data.sqlitehelper.SqliteHelper;

/**
 * The provider of the mail database (SqliteHelper), registered in the manifest under AUTHORITY.
 */
public class MailContentProvider extends OrmContentProvider {

    public static final String AUTHORITY = "com.my.mail.content";

    @Override
    protected OrmLiteSqliteOpenHelper createHelper(Context context) {
        return new SqliteHelper(context);
    }
}
