package ru.pelraro.ads

import ru.pelraro.util.log.Logger

/** The ad events of the analytics service, written to the log. */
class AdAnalytics(private val logger: Logger) {

    fun adBannerAddedToQueue(type: String) = logger.i("ad_banner_added_to_queue type=$type")

    fun adBannerShownFromQueue(type: String) = logger.i("ad_banner_shown_from_queue type=$type")
}
