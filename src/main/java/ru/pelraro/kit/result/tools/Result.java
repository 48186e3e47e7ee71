package ru.pelraro.kit.result.tools;

/**
 * The outcome of an operation: a Success with its result or a Failure with its error.
 */
public abstract class Result<T, E> {

    private Result() {
    }

    public static final class Success<T, E> extends Result<T, E> {

        private final T result;

        public Success(T result) {
            this.result = result;
        }

        public T getResult() {
            return result;
        }
    }

    public static final class Failure<T, E> extends Result<T, E> {

        private final E error;

        public Failure(E error) {
            this.error = error;
        }

        public E getError() {
            return error;
        }
    }
}
