package ru.pelraro.ads.ui.folder.tracking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
 * tracking queue of the ads database, to be sent again.
 */
class AdStatTracker(
    private val client: OkHttpClient,
    private val trackingDao: AdTrackingDao,
    private val logger: Logger,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
) {
    fun trackShow(banner: FolderBanner) = send(banner.viewStatistics + banner.shownStatistics)

    fun trackClick(banner: FolderBanner) = send(banner.getClickStatistics(true))

    fun trackCtaClick(banner: FolderBanner) = send(banner.ctaClickStatistics)

    fun trackDismiss(banner: FolderBanner, @Suppress("UNUSED_PARAMETER") by: DismissedBy) =
        send(banner.closedByUserStatistics)

    fun trackTrackingStart(banner: FolderBanner) = send(banner.shownOnScrollStatistics)

    fun trackAdChoicesStat(url: String) = send(listOf(url))

    private fun send(statistics: List<AdStatisticEntity>) = send(statistics.mapNotNull { it.url })

    private fun send(urls: Collection<String>) {
        if (urls.isEmpty()) return
        scope.launch {
            val failed = urls.filterNot { url ->
                runCatching { client.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful } }
                    .onFailure { logger.w("Pixel $url failed", it) }
                    .getOrDefault(false)
            }
            if (failed.isNotEmpty()) trackingDao.insertAll(failed.map { AdTrackingUrlEntity(it, 1) })
        }
    }
}
