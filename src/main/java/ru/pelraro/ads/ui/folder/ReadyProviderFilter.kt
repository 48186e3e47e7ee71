package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.model.data.SavedBannerQueue
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.mytarget.MyTargetBannerCache
import ru.pelraro.util.log.Logger

/**
 * Finds the first provider of a banner whose ad can show at once: the ad server's own banners (their content came
 * with the config) and myTarget placements with a loaded ad in the cache or the saved queue. The SDKs' other ads
 * load only when bound.
 */
class ReadyProviderFilter(
    private val cache: MyTargetBannerCache,
    private val savedBannerQueue: SavedBannerQueue,
    private val logger: Logger,
) {
    fun findReadyProvider(options: List<AdProvider>, position: Int): AdProvider? =
        options.firstOrNull { isReady(it) }.also { logger.d("Ready provider at $position: $it") }

    private fun isReady(provider: AdProvider): Boolean = when (provider) {
        is RbBaseAdProvider -> true
        is ExternalAdProvider.MtProvider ->
            provider.placementId.toIntOrNull()?.let { cache.getAd(MyTargetBannerCache.createKey(it)) }?.multiformatBanner != null ||
                provider.type in savedBannerQueue.typesSortedByFirstLoaded
        else -> false
    }
}
