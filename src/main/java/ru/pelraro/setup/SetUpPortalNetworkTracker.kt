/*
 * Supplies the PortalNetworkTracker service from the application's mail analytics and the
 * application. The interceptor factory setup asserts this tracker non-null when it locates it.
 */
package ru.pelraro.setup

import ru.pelraro.MailApplication
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.util.analytics.logger.network.PortalNetworkTracker
import ru.pelraro.util.analytics.logger.network.PortalNetworkTrackerImpl

class SetUpPortalNetworkTracker : SetUpService<PortalNetworkTracker>(PortalNetworkTracker::class.java) {
    override fun onCreateServiceImpl(application: MailApplication): PortalNetworkTracker {
        return PortalNetworkTrackerImpl(MailAppDependencies.analytics(application), application)
    }
}
