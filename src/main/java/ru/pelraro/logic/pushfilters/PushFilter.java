package ru.pelraro.logic.pushfilters;

import com.j256.ormlite.field.DatabaseField;

/**
 * One push notification filter: marked, its mail is notified of.
 */
public abstract class PushFilter {

    public static final String COL_NAME_ID = "_id";
    public static final String COL_NAME_MARKED = "marked";

    @DatabaseField(generatedId = true, columnName = COL_NAME_ID)
    private long id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = COL_NAME_MARKED)
    private boolean marked;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    protected PushFilter() {
    }

    protected PushFilter(String name, boolean marked) {
        this.name = name;
        this.marked = marked;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isMarked() {
        return marked;
    }
}
