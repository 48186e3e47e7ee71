package ru.pelraro.logic.shrink;

import android.content.Context;

import java.util.List;

import ru.pelraro.utils.TimeProvider;

/**
 * What a shrink of the mail database would keep: the tables of the entities and the rows of the last
 * window (the sender-karma period). LogoutShrinkCommand only rebuilds the database (VACUUM), so
 * nothing reads these yet.
 */
public class TransferImpl {

    public TransferImpl(List<Class<?>> entities, TransferParams params, boolean insertOrIgnore, Context context) {
    }

    /**
     * The window of rows a shrink keeps, ending now.
     */
    public static class TransferParams {

        public TransferParams(TimeProvider timeProvider, long windowMillis) {
        }
    }
}
