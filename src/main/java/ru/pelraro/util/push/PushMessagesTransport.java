package ru.pelraro.util.push;

/**
 * One way push messages reach the app (a push service the device offers).
 */
public interface PushMessagesTransport {

    /**
     * Stops receiving pushes through this transport.
     */
    void unregister();
}
