package ru.pelraro.network;

/**
 * Gives the address of a server.
 */
public interface HostProviderWrapper {
    String getBaseUrl();
}
