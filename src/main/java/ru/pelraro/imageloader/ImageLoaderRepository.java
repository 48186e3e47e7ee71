package ru.pelraro.imageloader;

/**
 * The app's image loaders, one per account; stop() ends their pending loads.
 */
public interface ImageLoaderRepository {

    void stop();

    /**
     * The loader of the account with this login, or null if it has none.
     */
    ImageLoader getImageLoader(String login);
}
