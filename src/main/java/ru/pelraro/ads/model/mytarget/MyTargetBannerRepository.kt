/*
 * Each registered placement maps, under the cache key of its placement number, to a newly made
 * native ad whose load starts at once. A finished load is cached only while that ad is still the
 * mapped one, and a failed load is only logged as a warning. Registering the same placement again
 * replaces its ad.
 */
package ru.pelraro.ads.model.mytarget

import android.content.Context
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.AdLoadingListener
import ru.pelraro.util.log.Logger

/** Loads the ads of registered myTarget placements ahead into the cache; an unregistered placement's ad is dropped. */
class MyTargetBannerRepository(
    private val context: Context,
    private val cache: MyTargetBannerCache,
    private val logger: Logger,
) {
    private val registered = mutableMapOf<String, MyTargetNativeAd>()

    fun registerProvider(provider: ExternalAdProvider.MtProvider) {
        val key = MyTargetBannerCache.createKey(provider.placementIdNumber)
        val ad = NativeAdWrapper.create(provider.placementIdNumber, context)
        ad.loadingListener = object : AdLoadingListener {
            override fun onAdLoaded() {
                // This is an identity check, so the load of an ad that has since been replaced or
                // unregistered is never cached.
                if (registered[key] === ad) cache.putAd(key, ad)
            }

            override fun onAdLoadFailed(reason: String) = logger.w("No ad for ${provider.placementId}: $reason")
        }
        registered[key] = ad
        ad.load()
    }

    fun unregisterProvider(provider: ExternalAdProvider.MtProvider) {
        val key = MyTargetBannerCache.createKey(provider.placementIdNumber)
        registered.remove(key)
        cache.removeAd(key)
    }
}
