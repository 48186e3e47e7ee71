package ru.pelraro.ads

import ru.pelraro.ads.model.data.AdConfig
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.error.AdError
import ru.pelraro.ads.model.error.Reportable
import ru.pelraro.util.log.Logger

/** The ad loading funnel of the analytics service, written to the log: load start, the loaded banners, the errors. */
class AdFunnelAnalytics(private val logger: Logger) : Reportable.Visitor {

    private var loadStartedAt = 0L

    fun markLoadStarted() {
        loadStartedAt = System.currentTimeMillis()
    }

    fun onConfigLoaded(config: AdConfig) =
        logger.i("ad_config_loaded banners=${config.folders.size} ms=${System.currentTimeMillis() - loadStartedAt}")

    fun trackEvent(event: AnalyticEvent, banner: FolderBanner) =
        logger.i("ad_banner_event ${event.name} type=${banner.provider.type.name} position=${banner.position}")

    fun trackError(name: String, banner: FolderBanner) =
        logger.i("ad_banner_error $name type=${banner.provider.type.name} position=${banner.position}")

    fun trackCustomAction(name: String, banner: Banner, params: Map<*, *>) =
        logger.i("ad_banner_action $name type=${banner.provider.type.name} $params")

    fun logEvent(event: AnalyticEvent, info: AdAnalytics.AdAnalyticInfo) =
        logger.i("ad_event ${event.name} type=${info.type} position=${info.position} id=${info.id} ${info.params}")

    override fun visit(error: AdError) = logger.i("ad_config_error ${error.javaClass.simpleName}")

    /** The steps of a banner in the list, from its bind to the user's click. */
    enum class AnalyticEvent { CLICK, BIND, SHOWN, START_TRACKING, SWIPE, EXTRA_TIMER, CLOSE_AD_CHOICES, CLOSE_ICON, NOTHING_SHOWN }
}
