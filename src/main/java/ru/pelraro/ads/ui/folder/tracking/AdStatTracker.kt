package ru.pelraro.ads.ui.folder.tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.AdTrackingUrlEntity
import ru.pelraro.ads.model.source.local.dao.AdTrackingDao
import ru.pelraro.ads.ui.folder.DismissedBy
import ru.pelraro.util.log.Logger

/**
 * Calls the statistic pixels of a banner's events (those of its current provider); a pixel that fails goes to the
 * tracking queue of the ads database, and is sent again with the next pixels: taken off the queue once it went out,
 * its failed attempts counted otherwise (the queue gives up on a pixel after 4).
 */
class AdStatTracker(
    private val client: OkHttpClient,
    private val trackingDao: AdTrackingDao,
    private val logger: Logger,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    /** The render and shown pixels go out once per banner (the banner's statistics leave out those sent). */
    fun trackShow(banner: FolderBanner) = send((banner.viewStatistics + banner.shownStatistics).onEach { it.isSent = true })

    fun trackClick(banner: FolderBanner) = send(banner.getClickStatistics(true))

    fun trackCtaClick(banner: FolderBanner) = send(banner.ctaClickStatistics)

    fun trackDismiss(banner: FolderBanner, @Suppress("UNUSED_PARAMETER") by: DismissedBy) =
        send(banner.closedByUserStatistics)

    fun trackTrackingStart(banner: FolderBanner) = send(banner.shownOnScrollStatistics)

    fun trackAdChoicesStat(url: String) = send(listOf(url))

    private fun send(statistics: List<AdStatisticEntity>) = send(statistics.mapNotNull { it.url })

    /** One resend of the queue at a time, so that two sends do not call the same waiting pixel. */
    private val queue = Mutex()

    private fun send(urls: Collection<String>) {
        if (urls.isEmpty()) return
        scope.launch {
            queue.withLock {
                trackingDao.getPendingUrls().forEach { pending ->
                    if (call(pending.url)) trackingDao.delete(pending) else trackingDao.update(pending.copy(attempts = pending.attempts + 1))
                }
            }
            val failed = urls.filterNot(::call)
            if (failed.isNotEmpty()) trackingDao.insertAll(failed.map { AdTrackingUrlEntity(it, 1) })
        }
    }

    private fun call(url: String): Boolean =
        runCatching { client.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful } }
            .onFailure { logger.w("Pixel $url failed", it) }
            .getOrDefault(false)
}
