package ru.pelraro.data.dao;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * A content provider over an ORMLite database: the app reaches the database helper of a provider
 * by its authority. Data goes through the helper's DAOs, not through the resolver.
 */
public abstract class OrmContentProvider extends ContentProvider {

    private final MailUriMapper uriMapper = new MailUriMapper();
    private OrmLiteSqliteOpenHelper helper;

    protected abstract OrmLiteSqliteOpenHelper createHelper(Context context);

    /**
     * The helper of the provider that the manifest registers for the authority, in this process.
     */
    public static OrmLiteSqliteOpenHelper getDataBaseHelper(Context context, String authority) {
        try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority)) {
            return ((OrmContentProvider) client.getLocalContentProvider()).helper;
        }
    }

    @Override
    public boolean onCreate() {
        helper = createHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return uriMapper.getType(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("Read through the DAOs of getDataBaseHelper");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Write through the DAOs of getDataBaseHelper");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Write through the DAOs of getDataBaseHelper");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Write through the DAOs of getDataBaseHelper");
    }
}
