package ru.pelraro.data.cmd.server;

/**
 * Who started a request for a message: the user opening it, or the app loading it in the background.
 */
public enum RequestInitiator {
    USER,
    BACKGROUND
}
