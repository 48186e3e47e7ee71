package ru.pelraro.ads.model.dto

import ru.pelraro.ads.model.data.AdChoicesExtras

/** A statistic pixel as the ad server sends it. */
data class StatisticDto(val name: String? = null, val action: String? = null, val url: String? = null, val impId: String? = null)

/** A native banner of the ad server as it sends it. */
data class ExtrasDto(
    val title: String? = null,
    val description: String? = null,
    val callToAction: String? = null,
    val ageRestrictions: String? = null,
    val disclaimer: String? = null,
    val categoryDisclaimerId: String? = null,
    val iconUrl: String? = null,
    val imageUrl: String? = null,
    val imageExtraUrl: String? = null,
    val deeplink: String? = null,
    val trackingLink: String? = null,
    val adChoices: AdChoicesExtras? = null,
    val myTargetPayload: String? = null,
    val statistics: List<StatisticDto>? = null,
)

/** The ad server's default banners (version 4), asked for when the app has no omicron scheme. */
data class AdConfigDto(val events: String = "", val banners: List<BannerDto>? = null) {

    data class BannerDto(val type: String, val payload: String, val placementId: String? = null)
}

/** A parse result and what went wrong on the way. */
class ResultWithReports<R, P>(val result: R, val reports: P) {
    val config: R
        get() = result
}
