package ru.pelraro.data.cmd.database.pushfilters;

import android.content.Context;

import ru.pelraro.data.cmd.database.DatabaseCommandBase;
import ru.pelraro.logic.pushfilters.PushFilter;

/**
 * Marks or unmarks a push filter; the count is that of changed filters.
 */
public abstract class MarkPushFilterDbCommand<T extends PushFilter> extends DatabaseCommandBase<MarkPushFilterDbCommand.Param, T, Long> {

    protected MarkPushFilterDbCommand(Context context, Class<T> entityClass, Param param) {
        super(context, entityClass, param);
    }

    /** The filter and whether it is to be marked. */
    public static class Param {

        private final PushFilter filter;
        private final boolean marked;

        public Param(PushFilter filter, boolean marked) {
            this.filter = filter;
            this.marked = marked;
        }

        public long getId() {
            return filter.getId();
        }

        public boolean isMarked() {
            return marked;
        }
    }
}
