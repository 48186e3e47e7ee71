package ru.pelraro.util.push

import android.content.Context
import android.os.SystemClock
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.data.cmd.server.pusher.SyncPortalAppsPushSettingsCommand
import ru.pelraro.utils.Locator

/**
 * The push transport of the portal: once the screens' sync resumes it sends the push settings of the
 * portal's apps to the server ([SyncPortalAppsPushSettingsCommand]), at most once in [SYNC_INTERVAL_MS].
 */
class PusherTransport(private val app: Context) : PushMessagesTransport {

    private var lastSync = -1L

    @Synchronized
    fun syncPortalAppsIfNeeded(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastSync >= 0 && now - lastSync < SYNC_INTERVAL_MS) return false
        lastSync = now
        SyncPortalAppsPushSettingsCommand(app).execute(Locator.locate(app, RequestArbiter::class.java))
        return true
    }

    override fun unregister() {
        lastSync = -1L
    }

    companion object {
        const val SYNC_INTERVAL_MS = 60 * 60 * 1000L
    }
}
