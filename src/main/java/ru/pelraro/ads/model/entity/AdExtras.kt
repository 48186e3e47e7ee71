package ru.pelraro.ads.model.entity

import ru.pelraro.ads.model.data.AdChoicesExtras

/** What the ad server sends to draw a banner. */
sealed interface AdExtras

/** A native banner of the ad server: its texts, images, links and AdChoices menu. */
data class AdRbExtras(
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
) : AdExtras

/** The parallax banner: the server's banner drawn with the scheme's parallax settings. */
data class AdParallaxExtras(val content: AdRbExtras, val settings: Map<String, Any>) : AdExtras
