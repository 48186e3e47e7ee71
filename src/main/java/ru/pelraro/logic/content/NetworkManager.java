package ru.pelraro.logic.content;

/**
 * The app's view of the network.
 */
public interface NetworkManager {
}
