package ru.pelraro.data.dao;

import android.net.Uri;

import java.util.List;

/**
 * Gives a content uri its MIME type: content://AUTHORITY/table is the directory type of the
 * table, any longer path (an account, an id) the item type.
 */
public class MailUriMapper {

    private static final String VENDOR = "/vnd.ru.pelraro.";

    public static String getDirType(String table) {
        return "vnd.android.cursor.dir" + VENDOR + table;
    }

    public static String getItemType(String table) {
        return "vnd.android.cursor.item" + VENDOR + table;
    }

    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        return segments.size() == 1 ? getDirType(segments.get(0)) : getItemType(segments.get(0));
    }
}
