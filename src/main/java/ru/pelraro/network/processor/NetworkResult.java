package ru.pelraro.network.processor;

import java.util.Map;

/**
 * What one network call gave: the HTTP status code, how long it took (ms) and the
 * parameters to log with it.
 */
public class NetworkResult<T> {

    private final int statusCode;
    private final long duration;
    private final Map<String, String> loggerParams;

    public NetworkResult(int statusCode, long duration, Map<String, String> loggerParams) {
        this.statusCode = statusCode;
        this.duration = duration;
        this.loggerParams = loggerParams;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getDuration() {
        return duration;
    }

    public Map<String, String> getLoggerParams() {
        return loggerParams;
    }
}
