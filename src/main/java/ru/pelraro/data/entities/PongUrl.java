package ru.pelraro.data.entities;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An address the app answers a ping from the server on.
 */
@DatabaseTable(tableName = "pong_url")
public class PongUrl {

    @DatabaseField(id = true, columnName = "url")
    private String url;

    PongUrl() {
    }

    public PongUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
