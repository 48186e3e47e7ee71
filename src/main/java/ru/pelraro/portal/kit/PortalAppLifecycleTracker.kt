package ru.pelraro.portal.kit

/** Hears which portal app the user opens (by its adapter id) or enters. */
interface PortalAppLifecycleTracker {
    fun onAppOpened(appId: String)

    fun onAppEntered(appId: String)
}

/** Logs the portal apps that the user opens or enters. */
class LogPortalAppLifecycleTracker : PortalAppLifecycleTracker {
    private val log = ru.pelraro.util.log.Log.getLog("PortalAppLifecycle")

    override fun onAppOpened(appId: String) = log.d("App opened: $appId")

    override fun onAppEntered(appId: String) = log.d("App entered: $appId")
}
