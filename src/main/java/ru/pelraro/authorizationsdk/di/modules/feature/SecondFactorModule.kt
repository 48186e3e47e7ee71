/*
 * Supplies the WebView client for the second authentication step, logging under the
 * SecondStepWebClient tag, plus a fixed base-package String. The client gets a callback that asks
 * CriticalAuthRequests whether a URL is critical.
 */
package ru.pelraro.authorizationsdk.di.modules.feature

import dagger.Module
import dagger.Provides
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.iscriticalurl.CriticalAuthRequests
import ru.pelraro.authorizationsdk.presentation.common.webview.CommonWebViewClient
import ru.pelraro.util.log.Logger

@Module
internal class SecondFactorModule {

    @Provides
    fun getBasePackage(): String = "ru.pelraro"

    @Provides
    fun createWebViewClient(
        logger: Logger,
        criticalAuthRequests: CriticalAuthRequests
    ) = CommonWebViewClient(
        logger.createLogger(WEB_TAG),
        { url -> criticalAuthRequests.isCriticalUrl(url) }
    )

    private companion object {
        const val WEB_TAG = "SecondStepWebClient"
    }
}
