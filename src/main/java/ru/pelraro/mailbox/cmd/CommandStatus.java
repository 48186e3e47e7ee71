/*
 * OK and ERROR differ only in class, so callers tell the outcome apart with instanceof. Both carry
 * an optional payload, which the no-argument constructors leave null.
 */
package ru.pelraro.mailbox.cmd;

/**
 * The outcome of a command: OK with its data, or ERROR.
 */
public class CommandStatus<T> {

    private final T data;

    public CommandStatus(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public static class OK<T> extends CommandStatus<T> {
        public OK() {
            this(null);
        }

        public OK(T data) {
            super(data);
        }
    }

    public static class ERROR<T> extends CommandStatus<T> {
        public ERROR() {
            this(null);
        }

        public ERROR(T data) {
            super(data);
        }
    }
}
