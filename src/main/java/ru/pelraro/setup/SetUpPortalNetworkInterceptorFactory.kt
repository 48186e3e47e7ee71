/*
 * Supplies the NetworkInterceptorFactory service as a PortalNetworkInterceptorFactoryImpl built on
 * the located PortalNetworkTracker. When it is created, it also registers its "MailApp"
 * interceptor with the factory from the Hilt network entry point.
 */
package ru.pelraro.setup

import ru.pelraro.MailApplication
import ru.pelraro.dependencies.NetworkEntryPoint
import ru.pelraro.kit.network.tools.interceptors.NetworkInterceptorFactory
import ru.pelraro.util.analytics.logger.network.PortalNetworkInterceptorFactoryImpl
import ru.pelraro.util.analytics.logger.network.PortalNetworkTracker
import ru.pelraro.utils.Locator

class SetUpPortalNetworkInterceptorFactory : SetUpService<NetworkInterceptorFactory>(NetworkInterceptorFactory::class.java) {
    override fun onCreateServiceImpl(application: MailApplication): NetworkInterceptorFactory = PortalNetworkInterceptorFactoryImpl(
        portalNetworkTracker = Locator.locate(application, PortalNetworkTracker::class.java)!!
    ).also { portalNetworkInterceptorFactory ->
        val interceptor = portalNetworkInterceptorFactory.createInterceptor("MailApp")
        // This registration happens once, inside the creation call, before the new factory is
        // returned.
        NetworkEntryPoint.accessor.getNetworkInterceptorFactory(application).interceptor(interceptor)
    }
}
