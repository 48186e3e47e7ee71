package ru.pelraro.logic.shrink;

import android.content.Context;

import java.util.List;

import ru.pelraro.utils.TimeProvider;

/**
 * What a shrink of the mail database keeps: the tables of the entities, and the rows of the last
 * window (the sender-karma period) of the params.
 */
public class TransferImpl {

    private final List<Class<?>> entities;
    private final TransferParams params;
    private final boolean insertOrIgnore;

    public TransferImpl(List<Class<?>> entities, TransferParams params, boolean insertOrIgnore, Context context) {
        this.entities = entities;
        this.params = params;
        this.insertOrIgnore = insertOrIgnore;
    }

    /**
     * The window of rows a shrink keeps, ending now.
     */
    public static class TransferParams {

        private final TimeProvider timeProvider;
        private final long windowMillis;

        public TransferParams(TimeProvider timeProvider, long windowMillis) {
            this.timeProvider = timeProvider;
            this.windowMillis = windowMillis;
        }
    }
}
