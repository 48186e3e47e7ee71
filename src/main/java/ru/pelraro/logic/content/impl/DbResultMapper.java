package ru.pelraro.logic.content.impl;

import java.util.List;
import java.util.function.Function;

import ru.pelraro.data.cmd.database.AsyncDbHandler;

/**
 * Turns a database command's response into the rows it selected; a failed response throws its
 * exception.
 */
public class DbResultMapper<T> implements Function<AsyncDbHandler.CommonResponse<T, ?>, List<T>> {

    @Override
    public List<T> apply(AsyncDbHandler.CommonResponse<T, ?> response) {
        if (response.isFailed()) {
            throw new IllegalStateException(response.getException());
        }
        return response.getList();
    }
}
