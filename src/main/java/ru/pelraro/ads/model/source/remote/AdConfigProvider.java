package ru.pelraro.ads.model.source.remote;

/**
 * Loads the ad banners' configuration.
 */
public interface AdConfigProvider {

    /** Hears the loaded configuration. */
    interface OnAdLoadedCallback {
    }

    /** Which banners to load. */
    class BannersParams {
    }
}
