package ru.pelraro.data.cmd.database;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * The database side of the data manager: its commands answer with a CommonResponse.
 */
public class AsyncDbHandler {

    private final Context context;

    public AsyncDbHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * What a database command gives: the rows it read (one item, or a list) or the count it
     * changed, or the exception that failed it.
     */
    public static class CommonResponse<T, ID> {

        private final T item;
        private final boolean single;
        private final List<T> list;
        private final int count;
        private final Exception exception;

        private CommonResponse(T item, boolean single, List<T> list, int count, Exception exception) {
            this.item = item;
            this.single = single;
            this.list = list;
            this.count = count;
            this.exception = exception;
        }

        public CommonResponse(T item) {
            this(item, true, item == null ? Collections.<T>emptyList() : Collections.singletonList(item), item == null ? 0 : 1, null);
        }

        public CommonResponse(List<T> list) {
            this(list.isEmpty() ? null : list.get(0), false, list, list.size(), null);
        }

        public CommonResponse(int count) {
            this(null, false, Collections.<T>emptyList(), count, null);
        }

        public CommonResponse(Exception exception) {
            this(null, false, Collections.<T>emptyList(), 0, exception);
        }

        public boolean isSuccess() {
            return exception == null;
        }

        public boolean isFailed() {
            return exception != null;
        }

        public Exception getException() {
            return exception;
        }

        /** The rows read, or the one row when the command read one. */
        public Object getObj() {
            return single ? item : list;
        }

        public T getItem() {
            return item;
        }

        public List<T> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }

        @Override
        public String toString() {
            return exception != null ? "CommonResponse{failed: " + exception + "}" : "CommonResponse{count=" + count + "}";
        }
    }
}
