package ru.pelraro.offline

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import ru.pelraro.offline.bundle.data.storage.OfflineBundleStorage
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleReleaseManifest
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleType
import ru.pelraro.offline.bundle.domain.interactor.DownloadOfflineBundleInteractor
import ru.pelraro.offline.bundle.utils.OfflineBundleAnalytics
import ru.pelraro.standin.CdnStandIn
import ru.pelraro.util.log.Log

@RunWith(RobolectricTestRunner::class)
class DownloadOfflineBundleTest {

    private val cdn = CdnStandIn()
    private val storage = Files.createTempDirectory("bundles").toString()
    private val events = mutableListOf<String>()
    private val interactor = DownloadOfflineBundleInteractor.Factory.create(
        Log("test"),
        object : OfflineBundleAnalytics {
            override fun onDownloadStarted(version: String) { events.add("started $version") }
            override fun onDownloadError(code: Int) { events.add("error $code") }
        },
        object : OfflineBundleStorage {},
        Retrofit.Builder().baseUrl(cdn.baseUrl).build()
    )
    private val zip = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("app/index.html"))
            it.write("<h1>notes</h1>".toByteArray())
        }
    }.toByteArray()
    private val sha256 = MessageDigest.getInstance("SHA-256").digest(zip).joinToString("") { "%02x".format(it) }

    @After
    fun stop() = cdn.close()

    private fun download(manifest: OfflineBundleReleaseManifest) = runBlocking {
        interactor.execute("app1", storage, "notes", OfflineBundleType.NOTES, manifest)
    }

    @Test
    fun bundleIsDownloadedCheckedAndUnpacked() {
        download(OfflineBundleReleaseManifest("7", cdn.publish("notes/7.zip", zip), sha256))

        assertEquals("<h1>notes</h1>", File(storage, "notes/app/index.html").readText())
        assertEquals(listOf("started 7"), events)
    }

    @Test
    fun failedStepsReportTheirCodeAndLeaveNoFiles() {
        assertThrows(IllegalStateException::class.java) {
            download(OfflineBundleReleaseManifest("7", cdn.publish("notes/7.zip", zip), "0000"))
        }
        assertThrows(Exception::class.java) { download(OfflineBundleReleaseManifest("8", cdn.baseUrl + "notes/8.zip", sha256)) }

        assertEquals(listOf("started 7", "error 3", "started 8", "error 1"), events)
        assertFalse(File(storage, "download/offline-bundle.zip").exists())
        assertFalse(File(storage, "notes").exists())
    }
}
