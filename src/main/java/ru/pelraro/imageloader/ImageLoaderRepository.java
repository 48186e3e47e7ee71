package ru.pelraro.imageloader;

import android.content.Context;

/**
 * The app's image loaders, one per account; stop() ends their pending loads.
 */
public interface ImageLoaderRepository {

    void stop();

    /**
     * The loader of the account with this login, or null if it has none.
     */
    ImageLoader getImageLoader(String login);

    /**
     * The loader of the account active in the app of this context.
     */
    ImageLoader getImageLoader(Context context);
}
