package ru.pelraro.portal.dual

import ru.pelraro.logic.portal.DualModeService
import ru.pelraro.portal.PortalManager

/** Whether a dual-mode service runs inside the mail app. */
interface ServiceModeResolver {
    fun isInMailAppMode(service: DualModeService): Boolean
}

/** While portal mode is active the portal's own apps run the services; otherwise the mail app does. */
class ServiceModeResolverImpl(private val portalManager: PortalManager) : ServiceModeResolver {
    override fun isInMailAppMode(service: DualModeService): Boolean = !portalManager.isPortalModeActive
}
