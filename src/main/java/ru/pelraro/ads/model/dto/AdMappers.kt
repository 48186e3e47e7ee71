package ru.pelraro.ads.model.dto

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.dto.omicron.OmicronProviderDto
import ru.pelraro.ads.model.entity.AdExtras
import ru.pelraro.ads.model.entity.AdParallaxExtras
import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity
import ru.pelraro.ads.model.error.AdError
import ru.pelraro.ads.model.error.NoBannersException
import ru.pelraro.ads.model.error.Reportable
import ru.pelraro.ads.model.error.WrongFormatException
import ru.pelraro.ads.ui.folder.BannersAdapter

fun mapStatistic(name: String?, actionType: AdStatisticEntity.ActionType, url: String?, impId: String?) =
    AdStatisticEntity(name, actionType, url, impId)

fun mapExtras(dto: ExtrasDto): AdExtras? = with(dto) {
    AdRbExtras(title, description, callToAction, ageRestrictions, disclaimer, categoryDisclaimerId, iconUrl, imageUrl,
        imageExtraUrl, deeplink, trackingLink, adChoices)
}

/** The parallax banner's parts: its extras (none without the server's), myTarget payload, AdChoices. */
class ParallaxExtras(
    val parallaxExtras: AdParallaxExtras?,
    val myTargetPayload: String?,
    val choicesExtras: ru.pelraro.ads.model.data.AdChoicesExtras?,
)

fun mapParallaxExtras(extras: ExtrasDto?, parallaxSettings: Map<String, Any>) = ParallaxExtras(
    extras?.let { AdParallaxExtras(mapExtras(it) as AdRbExtras, parallaxSettings) },
    extras?.myTargetPayload,
    extras?.adChoices,
)

/** The provider of [rbType] at its placement, with the server's extras or myTarget payload when it sent one. */
internal fun mapAdProvider(
    rbType: AdProviderType,
    placementId: String?,
    providerDto: OmicronProviderDto,
    payloadMyTarget: String?,
    cpmExtras: AdExtras?,
    serverBanners: List<AdStatisticEntity>,
): AdProvider {
    val placement = placementId.orEmpty()
    val timeout = providerDto.timeout ?: 0
    return when (rbType) {
        is AdProviderType.RbType ->
            RbBaseAdProvider.RbAdProvider(rbType, placement, cpmExtras as? AdRbExtras ?: AdRbExtras(), serverBanners)
        AdProviderType.MyTargetType.MY_TARGET_COMBINED ->
            ExternalAdProvider.MtCombined(placement, timeout, preload = providerDto.preload == true)
        is AdProviderType.MyTargetType -> ExternalAdProvider.MyTargetAdProvider(rbType, placement, timeout,
            preload = providerDto.preload == true, handleData = payloadMyTarget ?: providerDto.myTargetPayload)
        is AdProviderType.GoogleType -> ExternalAdProvider.GoogleAdProvider(rbType, placement, timeout, prebid = null)
        is AdProviderType.FacebookType -> ExternalAdProvider.FacebookAdProvider(rbType, placement, timeout, bid = null)
        AdProviderType.UNKNOWN -> error("unsupported provider type")
    }
}

/**
 * The server's default banners, one banner place each, in the server's order. A banner of an
 * unknown type, of a type without a list row or with a payload that does not parse is left out and reported; none
 * left throws NoBannersException.
 */
fun parseVersion4(dto: AdConfigDto): ResultWithReports<AdConfig, Collection<Reportable>> {
    val reports = arrayListOf<Reportable>()
    val extrasAdapter = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(ExtrasDto::class.java)
    val banners = dto.banners.orEmpty().mapIndexedNotNull { position, banner ->
        val type = AdProviderType.from(banner.type)
        // A type that the list has no row for (the snackbar's SDK-only ad) is a wrong format here, as an unknown one.
        if (type == null || runCatching { BannersAdapter.ItemViewType.viewTypeFor(type) }.isFailure) {
            reports.add(AdError.WrongFormat(WrongFormatException("no list banner of type ${banner.type}")))
            return@mapIndexedNotNull null
        }
        val extras = if (type is AdProviderType.MyTargetType) null else runCatching { extrasAdapter.fromJson(banner.payload) }.getOrElse {
            // A payload that does not parse loses its banner alone.
            reports.add(AdError.WrongFormat(WrongFormatException("payload of a ${banner.type} banner: ${it.message}")))
            return@mapIndexedNotNull null
        }
        val statistics = extras?.statistics.orEmpty()
            .map { mapStatistic(it.name, AdStatisticEntity.ActionType.from(it.action), it.url, it.impId) }
        // The pixels are the banner's (FolderBanner sends its own and its provider's): the provider gets none.
        val provider = if (type == AdProviderType.RbType.RB_SERVER_PARALLAX) {
            // As OmicronParser's parallax, without the scheme's parallax settings.
            val parallax = mapParallaxExtras(extras, emptyMap())
            RbBaseAdProvider.ParallaxRbAdProvider(AdProviderType.RbType.RB_SERVER_PARALLAX, parallax.parallaxExtras!!, parallax.myTargetPayload, parallax.choicesExtras,
                emptyList(), null, banner.placementId.orEmpty())
        } else {
            mapAdProvider(type, banner.placementId, OmicronProviderDto(banner.type, banner.placementId, null, null, null),
                banner.payload.takeIf { extras == null }, extras?.let(::mapExtras), emptyList())
        }
        FolderBanner(dto.events, listOf(provider), statistics, FolderBannerSettingsEntity(), null, null, position)
    }
    if (banners.isEmpty()) {
        throw NoBannersException(dto.events)
    }
    return ResultWithReports(AdConfig(dto.events, null, null, System.currentTimeMillis(), null, banners), reports)
}
