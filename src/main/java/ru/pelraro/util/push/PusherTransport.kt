package ru.pelraro.util.push

import android.os.SystemClock
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.util.log.Log

/**
 * The push transport of the portal: once the screens' sync resumes it syncs the portal's apps, at
 * most once in [SYNC_INTERVAL_MS].
 */
class PusherTransport : PushMessagesTransport {

    private var lastSync = -1L

    @Synchronized
    fun syncPortalAppsIfNeeded(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastSync >= 0 && now - lastSync < SYNC_INTERVAL_MS) return false
        lastSync = now
        Log.getLog("PusherTransport").d("Portal apps synced: ${PortalKit.apps.map { it.adapterId }}")
        return true
    }

    override fun unregister() {
        lastSync = -1L
    }

    companion object {
        const val SYNC_INTERVAL_MS = 60 * 60 * 1000L
    }
}
