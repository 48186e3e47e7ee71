package ru.pelraro.imageloader;

/**
 * The app's image loaders; stop() ends their pending loads.
 */
public interface ImageLoaderRepository {

    void stop();
}
