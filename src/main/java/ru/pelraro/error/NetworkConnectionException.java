package ru.pelraro.error;

import java.io.IOException;

/**
 * A request failed because the server could not be reached.
 */
public class NetworkConnectionException extends IOException {

    public NetworkConnectionException() {
        super("No network connection");
    }
}
