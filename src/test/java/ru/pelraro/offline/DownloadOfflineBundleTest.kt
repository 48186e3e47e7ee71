/*
 * Starts the signed-in app with a configuration that turns on notes bundle updates, pointed at a
 * manifest published on cdn, and then checks the files left under offline_bundle. The zip and its
 * SHA-256 are built per test instance, and the manifest carries either that digest or a wrong one.
 * A matching digest ends in the unpacked page; a wrong one ends in no files and one logged
 * download error.
 */
package ru.pelraro.offline

import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.config.InitConfigurationRepoManager
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.standin.CdnStandIn
import ru.pelraro.util.log.Log

/** The notes' offline bundle that the app fetches from the CDN at its start, as its configuration says. */
@RunWith(RobolectricTestRunner::class)
class DownloadOfflineBundleTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val cdn = CdnStandIn()
    private val bundles = File(app.filesDir, "offline_bundle")
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("app/index.html"))
            it.write("<h1>notes</h1>".toByteArray())
        }
    }.toByteArray()
    /**
     * The digest is written as lowercase hex with two digits per byte, so its 32 bytes become 64
     * characters.
     */
    private val sha256 = MessageDigest.getInstance("SHA-256").digest(zip).joinToString("") { "%02x".format(it) }

    @After
    fun stop() {
        cdn.close()
        fixture.api.close()
        fixture.signIn.close()
    }

    /** Publishes the release manifest of the zip with [checksum] and starts with the notes' bundle updates on. */
    private fun startWithRelease(checksum: String) {
        val url = cdn.publish("notes/7.zip", zip)
        cdn.publish("notes/release.json", """{"version": "7", "url": "$url", "checksum": "$checksum"}""".toByteArray())
        fixture.configure("""{"notes": {"bundle_update": {"enabled": true, "auto": true, "delay": 0,
            "host_url": "${cdn.baseUrl}", "manifest_name": "notes/release.json"}}}""")
        // The download starts from here and finishes later, so the tests poll with fixture.await.
        InitConfigurationRepoManager.from(app).onActualConfiguration()
    }

    @Test
    fun theStartDownloadsChecksAndUnpacksTheReleasedBundle() {
        startWithRelease(sha256)

        // The zip's app/index.html entry is unpacked under a notes folder.
        val page = File(bundles, "notes/app/index.html")
        fixture.await { page.exists() && page.length() > 0 }
        assertEquals("<h1>notes</h1>", page.readText())
    }

    @Test
    fun aBundleWhoseChecksumDiffersLeavesNoFiles() {
        startWithRelease("0000")

        fixture.await { "Offline bundle not updated" in Log.collector.logs }
        assertFalse(File(bundles, "download/offline-bundle.zip").exists())
        assertFalse(File(bundles, "notes").exists())
        // Exactly one download error is logged, and it carries code=3.
        assertEquals(listOf("code=3"), Regex("offline_bundle_download_error.*(code=\\d+)").findAll(Log.collector.logs).map { it.groupValues[1] }.toList())
    }
}
