/*
 * Caches loaded MyTarget native ads in one FIFO BannerQueue per provider type so they can be shown
 * again later. add stores an ad only when the queue is enabled in config, the type is listed there
 * and that type's queue is below maxQueueSize. poll and typesSortedByFirstLoaded hand anything out
 * only once the shown-ads counter reaches minShownAdsCount. Both discard ads older than
 * bannerLifetimeSeconds, and they mutate the shared `queues` map as they do so.
 */
package ru.pelraro.ads.model.data

import java.util.Locale
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.mytarget.MyTargetNativeAd
import ru.pelraro.ads.ui.folder.AdsShownCounter
import ru.pelraro.util.log.Logger

class SavedBannerQueue(
    private val queueConfig: AdConfiguration.SavedBannerQueueConfig,
    private val adsShownCounter: AdsShownCounter,
    private val logger: Logger,
    private val adAnalytics: AdAnalytics
) {

    private val queues = LinkedHashMap<AdProviderType, BannerQueue>()
    /**
     * Both sides are lowercased, so config names match type.name regardless of case.
     */
    private val supportedTypes = queueConfig.bannerTypes.map { it.lowercase() }.toSet()

    private val isLimitReached: Boolean
        get() {
            return queueConfig.isEnabled && adsShownCounter.shownCount >= queueConfig.minShownAdsCount
        }

    /**
     * Reading this has a side effect: it permanently removes expired ads and empty queues before
     * ordering the types by the age of each queue's oldest ad.
     */
    val typesSortedByFirstLoaded: List<AdProviderType>
        get() {
            return if (isLimitReached) {
                removeExpired(queues).sortByFirstLoaded()
            } else {
                emptyList()
            }
        }

    fun add(type: AdProviderType, banner: MyTargetNativeAd, bannerIdentityKey: Long?) {
        if (!queueConfig.isEnabled) {
            logger.d("Queue is disabled in config")
            return
        }

        val isSupportedType = supportedTypes.contains(type.name.lowercase())
        if (!isSupportedType) {
            logger.i("Banner with type='$type' won't be saved: not supported type")
            return
        }

        if (queues[type] == null) {
            logger.d("Create queue for type $type")
            queues[type] = BannerQueue()
        }

        val queue = queues[type]!!

        if (queue.size >= queueConfig.maxQueueSize) {
            logger.i("Banner with type='$type' won't be saved: queue max size reached")
            return
        } else {
            // With no identity key, the current millisecond becomes the key, so two keyless adds
            // in the same millisecond are treated as duplicates.
            if (queue.add(bannerIdentityKey ?: System.currentTimeMillis(), banner)) {
                logger.d("Banner with type='$type' added to queue. Queue size: ${queue.size}")
            } else {
                logger.i("Banner with type='$type' wasn't added: duplication")
            }
        }

        adAnalytics.adBannerAddedToQueue(type.name)
    }

    fun poll(type: AdProviderType): MyTargetNativeAd? {
        if (!isLimitReached) {
            logger.w("Poll called when queue can not be used")
            return null
        }

        val queue = queues[type]

        if (queue?.isEmpty == false) {
            logger.d("Queue size for type=$type is ${queue.size}")
            // Expired ads taken off the head are discarded for good, so one poll can shrink the
            // queue by several entries and still return null.
            var ad = queue.poll()
            // Check on expired and drop old ones
            while (ad != null && ad.isExpired()) {
                logger.i("Banner is expired, try next")
                ad = queue.poll()
            }

            if (ad != null) {
                adAnalytics.adBannerShownFromQueue(type.name)
                logger.i("Poll banner from queue for type='$type'. Queue size: ${queue.size}")
            } else {
                logger.d("No valid banner to poll for type='$type'")
            }

            return ad
        } else {
            logger.w("Empty queue for type='$type'")
            return null
        }
    }

    private fun removeExpired(
        banners: MutableMap<AdProviderType, BannerQueue>
    ): MutableMap<AdProviderType, BannerQueue> {
        for ((type, queue) in banners) {
            val oldSize = queue.size
            queue.removeMatching { it.isExpired() }

            val removed = oldSize - queue.size
            if (removed > 0) {
                logger.d("Removed $removed expired banners for type $type")
            }
        }
        banners.entries.removeAll { it.value.isEmpty }

        return banners
    }

    /**
     * A head ad with no cachedAt sorts last. Heads cached at 500, 200 and null give the order 200,
     * 500, then the null one.
     */
    private fun Map<AdProviderType, BannerQueue>.sortByFirstLoaded(): List<AdProviderType> =
        map { (it.value.peek()?.cachedAt ?: Long.MAX_VALUE) to it.key }
            .sortedBy { (cachedAt, _) -> cachedAt }
            .map { (_, key) -> key }

    /**
     * With bannerLifetimeSeconds 30, an ad cached at 1000 ms counts as expired from 31000 ms on,
     * since the comparison is >=. A null cachedAt is read as 0, so such an ad is always expired.
     */
    private fun MyTargetNativeAd.isExpired() =
        System.currentTimeMillis() - (cachedAt ?: 0L) >= queueConfig.bannerLifetimeSeconds * 1000
}
