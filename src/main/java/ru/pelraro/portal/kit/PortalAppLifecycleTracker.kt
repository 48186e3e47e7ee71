package ru.pelraro.portal.kit

/** Hears which portal app the user opens (by its adapter id) or enters. */
interface PortalAppLifecycleTracker {
    fun onAppOpened(appId: String)

    fun onAppEntered(appId: String)
}
