/*
 * The start step only registers a configuration listener. Each qualifying notification starts a
 * job on this class's own IO scope. That job fetches the manifest, then hands it to the download
 * interactor together with event-logging analytics and a storage object with no overrides. One
 * failed update is logged and does not stop later ones.
 */
package ru.pelraro.setup

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Retrofit
import ru.pelraro.MailApplication
import ru.pelraro.analytics.EventLogger
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.offline.bundle.data.network.CDN
import ru.pelraro.offline.bundle.data.storage.OfflineBundleStorage
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleReleaseManifest
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleType
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleUpdateConfig
import ru.pelraro.offline.bundle.domain.interactor.DownloadOfflineBundleInteractor
import ru.pelraro.offline.bundle.utils.OfflineBundleAnalytics
import ru.pelraro.util.log.Log
import ru.pelraro.utils.Locator

/**
 * The notes' offline bundle: each time the configuration becomes the actual one and its notes.bundle_update is
 * enabled and automatic, after its delay (ms) the release manifest at host_url + manifest_name (JSON: version, url,
 * checksum) is fetched and the bundle it names is downloaded, checked and unpacked into the app's files
 * (offline_bundle/notes) by the interactor that its Factory makes.
 */
class SetUpOfflineBundle : SetUp {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, and Dispatchers.IO keeps the
     * network and file work off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun setUp(app: MailApplication) {
        InitConfigurationRepoManager.from(app).addActualConfigurationListener {
            // The configuration is read again inside the listener, so each notification sees the
            // current values.
            val config = ConfigurationRepository.from(app).configuration.notesBundleUpdateConfig
            if (config.enabled && config.auto) {
                scope.launch {
                    // The delay is in milliseconds; a value of 0 or less returns at once.
                    delay(config.delay)
                    // runCatching turns any exception, a bad manifest included, into a log line
                    // instead of a crash.
                    runCatching { update(app, config) }.onFailure { log.e("Offline bundle not updated", it) }
                }
            }
        }
    }

    private suspend fun update(app: MailApplication, config: OfflineBundleUpdateConfig) {
        // Retrofit requires the base URL to end with a slash, or build throws. The manifest name
        // is resolved against this base.
        val retrofit = Retrofit.Builder().baseUrl(config.hostUrl).build()
        // A missing version, url or checksum key throws JSONException, which the launching job
        // logs.
        val manifest = JSONObject(retrofit.create(CDN::class.java).download(config.manifestName).string()).run {
            OfflineBundleReleaseManifest(getString("version"), getString("url"), getString("checksum"))
        }
        val events = Locator.locate(app, EventLogger::class.java)
        val analytics = object : OfflineBundleAnalytics {
            override fun onDownloadStarted(version: String) =
                events.logEvent("offline_bundle_download_started", mapOf("type" to "notes", "version" to version))

            override fun onDownloadError(code: Int) =
                events.logEvent("offline_bundle_download_error", mapOf("type" to "notes", "code" to code.toString()))
        }
        // The root handed over is filesDir/offline_bundle, and "notes" names the bundle's place
        // below it.
        DownloadOfflineBundleInteractor.Factory.create(log, analytics, object : OfflineBundleStorage {}, retrofit)
            .execute(app.packageName, File(app.filesDir, "offline_bundle").path, "notes", OfflineBundleType.NOTES, manifest)
    }

    private companion object {
        private val log = Log.getLog("SetUpOfflineBundle")
    }
}
