package ru.pelraro.util.log;

/**
 * The size limits of the app's log files, also kept when they are packed for a report.
 */
public class ConstraintsFactory {

    private static final long MAX_FILE_SIZE = 1024 * 1024;
    private static final int MAX_FILE_COUNT = 5;

    public Constraints provideLogConstraints() {
        return new Constraints(MAX_FILE_SIZE, MAX_FILE_COUNT);
    }

    public static final class Constraints {

        private final long maxFileSize;
        private final int maxFileCount;

        public Constraints(long maxFileSize, int maxFileCount) {
            this.maxFileSize = maxFileSize;
            this.maxFileCount = maxFileCount;
        }

        public long getMaxFileSize() {
            return maxFileSize;
        }

        public int getMaxFileCount() {
            return maxFileCount;
        }
    }
}
