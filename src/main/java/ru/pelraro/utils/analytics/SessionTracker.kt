package ru.pelraro.utils.analytics

import android.content.Context
import ru.pelraro.util.log.Log

/**
 * The user's session in the app: the settings screens opened in it, in order, each logged as it opens.
 */
class SessionTracker private constructor() {

    private val settingsScreens = ArrayList<String>()

    @Synchronized
    fun trackSettingsScreen(screen: String) {
        settingsScreens.add(screen)
        log.i("settings screen $screen, ${settingsScreens.size} in this session")
    }

    /** The user entered the portal's main screen. */
    @Synchronized
    fun userEnteredInMailPortalActivity() {
        log.i("entered the portal screen, ${settingsScreens.size} settings screens in this session")
    }

    /** The user entered the read screen from a notification of a new mail. */
    @Synchronized
    fun userEnteredInReadActivityFromPush() {
        log.i("entered the read screen from a notification")
    }

    companion object {
        private val log = Log.getLog("SessionTracker")
        private val instance = SessionTracker()

        /** One session a process. */
        @JvmStatic
        fun getInstance(context: Context): SessionTracker = instance
    }
}
