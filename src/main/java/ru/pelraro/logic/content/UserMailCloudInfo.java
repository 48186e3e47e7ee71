package ru.pelraro.logic.content;

/**
 * The user's cloud storage quota, as the server reports it.
 */
public class UserMailCloudInfo {

    private final long totalBytes;
    private final long usedBytes;

    public UserMailCloudInfo(long totalBytes, long usedBytes) {
        this.totalBytes = totalBytes;
        this.usedBytes = usedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getUsedBytes() {
        return usedBytes;
    }
}
