package ru.pelraro.releasefetcher

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ru.pelraro.util.log.Log

/**
 * Asks which release of the app is the newest (the app store's page); the store is not here, so the
 * installed release is the newest known.
 */
class ReleaseFetcherViewModel(application: Application) : AndroidViewModel(application) {

    var latestVersion: String? = null
        private set

    fun fetchRelease() {
        val context = getApplication<Application>()
        latestVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        Log.getLog("ReleaseFetcher").d("Latest release: $latestVersion")
    }
}
