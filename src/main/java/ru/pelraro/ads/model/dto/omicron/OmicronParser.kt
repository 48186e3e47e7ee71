/*
 * Turns an Omicron ad scheme, optionally merged with an RB scheme, into an AdConfig whose folders
 * are the built FolderBanner list, and collects format problems as reports instead of failing on
 * them. parse hands off to buildResult, which adds a parallax banner first when both schemes
 * describe one, then addBanners builds one FolderBanner per Omicron banner through
 * buildFolderBanner. For each provider, buildProvider takes a matching RB banner from per-type
 * queues through pollRbBanner and decides whether the provider has enough data to keep. Dropped
 * providers and empty banners are skipped, but an unknown provider type or an empty final banner
 * list ends the parse with an exception.
 */
package ru.pelraro.ads.model.dto.omicron

import com.squareup.moshi.Moshi
import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.model.dto.ExtrasDto
import ru.pelraro.ads.model.dto.ResultWithReports
import ru.pelraro.ads.model.dto.mapAdProvider
import ru.pelraro.ads.model.dto.mapExtras
import ru.pelraro.ads.model.dto.mapParallaxExtras
import ru.pelraro.ads.model.dto.mapStatistic
import ru.pelraro.ads.model.entity.AdExtras
import ru.pelraro.ads.model.entity.AdStatisticEntity
import ru.pelraro.ads.model.entity.FolderBannerSettingsEntity
import ru.pelraro.ads.model.error.AdError
import ru.pelraro.ads.model.error.NoBannersException
import ru.pelraro.ads.model.error.Reportable
import ru.pelraro.ads.model.error.WrongFormatException
import ru.pelraro.ads.ui.folder.BannersAdapter
import java.util.LinkedList

internal object OmicronParser {

    /**
     * Stamps the config with the current wall-clock time as lastUpdateMs and returns the reports
     * gathered while building folders next to it; exceptions from buildResult, such as
     * NoBannersException, reach the caller.
     */
    fun parse(
        moshi: Moshi,
        omicron: AdOmicronSchemeDto,
        rbBanners: AdRbSchemeDto?
    ): ResultWithReports<AdConfig, HashSet<Reportable>> {
        val reports = buildResult(moshi, omicron, rbBanners)
        val config = AdConfig(
            events = omicron.events,
            onShowBackBlock = omicron.onShowBackBlock,
            sdkTimeout = omicron.sdkTimeout,
            lastUpdateMs = System.currentTimeMillis(),
            minAppVersion = omicron.minAppVersion,
            folders = reports.result
        )
        return ResultWithReports(config, reports.reports)
    }

    /**
     * A null [rbScheme] switches banner building to autonomous mode.
     */
    private fun buildResult(
        moshi: Moshi,
        omicron: AdOmicronSchemeDto,
        rbScheme: AdRbSchemeDto?
    ): ResultWithReports<List<FolderBanner>, HashSet<Reportable>> {
        val allReports = hashSetOf<Reportable>()
        val omicronParallax = omicron.parallax
        val omicronBanners = omicron.banners
        val autonomousMode: Boolean = rbScheme == null
        val resultBanners = arrayListOf<FolderBanner>()

        // The parallax banner is built only when both schemes describe it, so autonomous mode
        // never yields one.
        val bannersRb = rbScheme?.parallax
        if (omicronParallax != null && bannersRb != null) {
            val rbType = bannersRb.extras
            // One statistics list is both the provider's serverBanners and the banner's own
            // statistics, so the two refer to the same mutable list; a missing statistics block
            // gives an empty list.
            val reports = bannersRb.statistics?.map {
                mapStatistic(
                    name = it.name,
                    actionType = AdStatisticEntity.ActionType.from(it.action),
                    url = it.url,
                    impId = it.impId
                )
            }.orEmpty().toMutableList()
            val parallaxExtras =
                mapParallaxExtras(rbType, omicronParallax.parallaxSettings)
            val providerRb = RbBaseAdProvider.ParallaxRbAdProvider(
                type = AdProviderType.RbType.RB_SERVER_PARALLAX,
                extras = parallaxExtras.parallaxExtras!!,
                myTargetPayload = parallaxExtras.myTargetPayload,
                choicesExtras = parallaxExtras.choicesExtras,
                serverBanners = reports,
                myTargetRedirectUrl = rbType?.trackingLink
            )

            val settings = FolderBannerSettingsEntity(
                intervalMs = omicronParallax.intervalMs,
                isEnabled = omicronParallax.isEnabled,
                throttleMs = omicronParallax.throttleMs,
                concurrent = true,
            )

            resultBanners.add(
                FolderBanner(
                    omicron.events,
                    listOf(providerRb),
                    reports,
                    settings,
                    null,
                    null,
                    // Its place in the scheme: the first.
                    0
                )
            )
        }

        if (omicronBanners != null) {
            addBanners(omicronBanners, rbScheme, moshi, autonomousMode, omicron, resultBanners, allReports)
        }

        // An empty result, whether from absent sections or from every banner being dropped, is an
        // error rather than an empty config.
        if (resultBanners.isEmpty()) {
            throw NoBannersException(omicron.events)
        }

        return ResultWithReports(resultBanners, allReports)
    }

    private fun addBanners(
        omicronBanners: OmicronBannersDto,
        rbScheme: AdRbSchemeDto?,
        moshi: Moshi,
        autonomousMode: Boolean,
        omicron: AdOmicronSchemeDto,
        resultBanners: ArrayList<FolderBanner>,
        reports: HashSet<Reportable>
    ) {
        // Mapping finishes before addAll, so resultBanners.size stays fixed while it runs and
        // dropped banners leave gaps: with a parallax banner and three Omicron banners where the
        // second yields null, the positions are 1 and 3.
        val bannerList: List<FolderBanner?> =
            omicronBanners.banners
                .mapIndexed { i, bannerDto ->
                    // A banner's position is its place in the scheme, after the parallax banner if there is one.
                    val folderBanner: FolderBanner? = buildFolderBanner(omicronBanners, i, resultBanners.size + i, bannerDto, rbScheme, moshi, autonomousMode, omicron, reports)
                    folderBanner
                }

        resultBanners.addAll(bannerList.mapNotNull { it })
    }

    private fun buildFolderBanner(omicronBanners: OmicronBannersDto, i: Int, position: Int, bannerDto: OmicronBannerDto, rbScheme: AdRbSchemeDto?, moshi: Moshi, autonomousMode: Boolean, omicron: AdOmicronSchemeDto, reports: HashSet<Reportable>): FolderBanner? {
        val settings: FolderBannerSettingsEntity =
            FolderBannerSettingsEntity(
                intervalMs = omicronBanners.intervalMs,
                isEnabled = omicronBanners.isEnabled,
                throttleMs = omicronBanners.throttleMs,
                concurrent = true
            )

        val reportsRb: List<AdStatisticEntity> = rbScheme?.stat?.statistics?.map {
           val statisticEntity: AdStatisticEntity = mapStatistic(
                name = it.name,
                actionType = AdStatisticEntity.ActionType.from(it.action),
                url = it.url,
                impId = it.impId
            )
            statisticEntity
        }.orEmpty()

        // RB banners are queued by provider type, with unrecognised types under a null key. The
        // map is rebuilt on each call, so polls for one banner do not use up RB banners for the
        // next; only providers within one banner share queues.
        val providersRb: Map<AdProviderType?, LinkedList<BannersRbDto>> =
            rbScheme?.banners
                ?.groupBy { bannersRbDto -> AdProviderType.from(bannersRbDto.type) }
                ?.mapValues { entry -> LinkedList(entry.value) }
                .orEmpty()

        // Only the RB statistic at the banner's index in the Omicron list is attached: with two
        // statistics, banners 0 and 1 get one each and banner 2 gets none.
        val serverRb: MutableList<AdStatisticEntity> = arrayListOf()
        if (reportsRb.size > i) {
            serverRb.add(reportsRb[i])
        }


        val providers: List<AdProvider> =
            bannerDto.providers.map { providerDto ->
                buildProvider(providerDto, providersRb, moshi, autonomousMode, reports)
            }.filterNotNull()

        // A banner whose providers were all dropped yields null and is skipped by addBanners.
        if (providers.isEmpty()) {
            return null
        }

        // A missing isReorderHeavy flag counts as false.
        val folderBanner: FolderBanner =
            FolderBanner(omicron.events,
                providers,
                serverRb,
                settings,
                null,
                null,
                position,
                shouldReorderHeavy = bannerDto.isReorderHeavy ?: false)

        return folderBanner
    }

    private fun buildProvider(
        providerDto: OmicronProviderDto,
        rbBanners: Map<AdProviderType?, LinkedList<BannersRbDto>>,
        moshi: Moshi,
        autonomousMode: Boolean,
        reports: HashSet<Reportable>
    ): AdProvider? {
        var serverBanners = emptyList<AdStatisticEntity>()
        val placementId = providerDto.placementId
        // An unrecognised type throws IllegalStateException, which nothing in this object catches,
        // so the whole parse fails.
        val rbType: AdProviderType = AdProviderType.from(
            providerDto.type
        ) ?: error("unsupported provider type")
        // A type that the list has no row for (the snackbar's SDK-only ad) is left out and reported, as parseVersion4 does.
        if (runCatching { BannersAdapter.ItemViewType.viewTypeFor(rbType) }.isFailure) {
            reports.add(AdError.WrongFormat(WrongFormatException("no list banner of type ${providerDto.type}")))
            return null
        }

        // pollRbBanner removes the RB banner it returns from its queue, so two providers of the
        // same type in one banner get different RB banners.
        val (payloadRb, payloadType) = pollRbBanner(rbBanners, rbType)

        var selectedType = payloadType
        var placementIdRb: String? = placementId
        var payloadRbMT: String? = null
        val payloadRbExtras =
            payloadRb?.let {
                // A MyTarget RB banner keeps its payload as a raw string, switches the provider to
                // that MyTarget type and prefers the RB placement id; any other RB banner is
                // parsed as ExtrasDto JSON whose statistics become serverBanners, and a null parse
                // leaves no extras.
                val bannerRbExtras: AdExtras? =
                    AdProviderType.from(payloadRb.type).let { providerTypeMaybeMt ->
                        if (providerTypeMaybeMt == AdProviderType.MyTargetType.MY_TARGET || providerTypeMaybeMt == AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT) {
                            selectedType = providerTypeMaybeMt
                            payloadRbMT = payloadRb.payload
                            placementIdRb = payloadRb.placementId ?: placementId
                            null
                        } else {
                            val extras =
                                moshi.adapter(ExtrasDto::class.java).fromJson(payloadRb.payload)
                            if (extras != null) {
                                serverBanners = extras.statistics?.map {
                                    mapStatistic(
                                        name = it.name,
                                        actionType = AdStatisticEntity.ActionType.from(
                                            it.action
                                        ),
                                        url = it.url,
                                        impId = it.impId
                                    )
                                }.orEmpty()
                                mapExtras(extras)
                            } else null
                        }
                    }

                bannerRbExtras
            }

        // The provider is dropped only when it has no RB data and either no placement id, or
        // autonomous mode with autonomous explicitly false; a null flag keeps it, so in autonomous
        // mode a provider with placementId "x" and autonomous null survives on the placement id
        // alone.
        if (payloadRbExtras == null && payloadRbMT == null && (placementIdRb == null || (autonomousMode && providerDto.autonomous == false))
        ) {
            return null
        }

        val provider = mapAdProvider(
            rbType = selectedType,
            placementId = placementIdRb,
            providerDto = providerDto,
            payloadMyTarget = payloadRbMT,
            cpmExtras = payloadRbExtras,
            serverBanners = serverBanners
        )
        return provider
    }

    // Falls back to MyTarget banners, and for multiformat finally to plain RB server banners.
    private fun pollRbBanner(
        rbBanners: Map<AdProviderType?, LinkedList<BannersRbDto>>,
        rbType: AdProviderType
    ): Pair<BannersRbDto?, AdProviderType> {

        // poll removes and returns the queue's head, or null when the type has no queue or the
        // queue is empty.
        var payloadRb: BannersRbDto? = rbBanners[rbType]?.poll()
        var type: AdProviderType = rbType

        if (payloadRb == null) {
            val rbServer = AdProviderType.RbType.RB_SERVER
            // For RB_SERVER the returned type stays RB_SERVER even when a MyTarget banner is
            // taken; buildProvider later switches the type from the banner itself.
            if (rbType == rbServer) {
                payloadRb =
                    rbBanners[AdProviderType.MyTargetType.MY_TARGET]?.poll()
            } else if (rbType == AdProviderType.RbType.RB_SERVER_MULTIFORMAT) {
                payloadRb =
                    rbBanners[AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT]?.poll()

                // The type becomes RB_SERVER here even if that queue is empty too, so a
                // multiformat provider with no RB data comes back as RB_SERVER with a null banner.
                if (payloadRb == null) {
                    payloadRb = rbBanners[rbServer]?.poll()
                    type = rbServer
                }
            }
        }
        return Pair(payloadRb, type)
    }
}
