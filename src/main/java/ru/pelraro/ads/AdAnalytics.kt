package ru.pelraro.ads

import ru.pelraro.util.log.Logger

/** The ad events of the analytics service, written to the log. */
class AdAnalytics(private val logger: Logger) {

    fun adBannerAddedToQueue(type: String) = logger.i("ad_banner_added_to_queue type=$type")

    fun adBannerShownFromQueue(type: String) = logger.i("ad_banner_shown_from_queue type=$type")

    fun adProviderBound(name: String, placementId: String) = logger.i("ad_provider_bound provider=$name id=$placementId")

    fun badAdBindError(info: AdAnalyticInfo, error: String) = logger.i("bad_ad_bind_error error=$error $info")

    /** Which ad an event is about: its placement, kind, slot, network and vendor. */
    data class AdAnalyticInfo(
        val id: String,
        val type: String,
        val position: String,
        val externalProvider: String? = null,
        val rgb: String? = null,
        val vendor: String? = null,
        val params: Map<String, String> = emptyMap(),
    )
}
