package ru.pelraro.error_resolver.interceptor;

/**
 * A submitted command together with the future of its result.
 */
public class CommandFutureResult<T> {
}
