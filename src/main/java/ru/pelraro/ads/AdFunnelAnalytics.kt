package ru.pelraro.ads

import ru.pelraro.ads.model.data.AdConfig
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

    override fun visit(error: AdError) = logger.i("ad_config_error ${error.javaClass.simpleName}")
}
