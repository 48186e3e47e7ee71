package ru.pelraro.ads.model.dto.omicron

import ru.pelraro.ads.model.dto.ExtrasDto
import ru.pelraro.ads.model.dto.StatisticDto

/** The omicron scheme of the app's configuration: which providers fill which banner places. */
internal data class AdOmicronSchemeDto(
    val events: String = "",
    val description: String? = null,
    val onShowBackBlock: Boolean? = null,
    val sdkTimeout: Long? = null,
    val minAppVersion: String? = null,
    val forceAutonomous: Boolean? = null,
    val rbBanners: Map<String, Any>? = null,
    val parallax: OmicronParallaxDto? = null,
    val banners: OmicronBannersDto? = null,
)

internal data class OmicronParallaxDto(
    val parallaxSettings: Map<String, Any> = emptyMap(),
    val intervalMs: Long? = null,
    val isEnabled: Boolean? = null,
    val throttleMs: Long? = null,
    val frequencyCapTimeMs: Int = 0,
)

internal data class OmicronBannersDto(
    val banners: List<OmicronBannerDto> = emptyList(),
    val intervalMs: Long? = null,
    val isEnabled: Boolean? = null,
    val throttleMs: Long? = null,
)

internal data class OmicronBannerDto(
    val providers: List<OmicronProviderDto> = emptyList(),
    val frequencyCapTimeMs: Int = 0,
    val isReorderHeavy: Boolean? = null,
)

/** The ad server's answer to a scheme: the parallax banner, per-place statistics, the banners by provider type. */
internal data class AdRbSchemeDto(
    val parallax: RbParallaxDto? = null,
    val stat: RbStatDto? = null,
    val banners: List<BannersRbDto>? = null,
)

internal data class RbParallaxDto(val extras: ExtrasDto? = null, val statistics: List<StatisticDto>? = null)

internal data class RbStatDto(val statistics: List<StatisticDto>? = null)

/** A banner of the server's answer: its provider type, its payload (ExtrasDto JSON, or a myTarget payload), its placement. */
internal data class BannersRbDto(val type: String, val payload: String, val placementId: String? = null)
