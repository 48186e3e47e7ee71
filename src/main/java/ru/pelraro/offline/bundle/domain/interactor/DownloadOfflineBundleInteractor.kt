/*
 * Downloads an offline bundle zip, checks its checksum against the release manifest, and unzips it
 * into the bundle folder. The stages run in that order, and each needs the zip left by the stage
 * before it. If a stage fails, it logs, sends its own DownloadBundleError code to analytics,
 * deletes the zip path and rethrows. A failed unzip also deletes the bundle folder. Factory builds
 * the repository from a Retrofit CDN service.
 */
package ru.pelraro.offline.bundle.domain.interactor

import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import ru.pelraro.offline.bundle.data.network.CDN
import ru.pelraro.offline.bundle.data.repository.OfflineBundleRepository
import ru.pelraro.offline.bundle.data.storage.OfflineBundleStorage
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleReleaseManifest
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleType
import ru.pelraro.offline.bundle.utils.FileUtils
import ru.pelraro.offline.bundle.utils.OfflineBundleAnalytics
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.runInContext

class DownloadOfflineBundleInteractor(
    logger: Logger,
    private val analytics: OfflineBundleAnalytics,
    private val offlineBundleStorage: OfflineBundleStorage,
    private val offlineBundleRepo: OfflineBundleRepository
) {

    /**
     * Child logger tagged with this class name.
     */
    private val logger = logger.createLogger("DownloadOfflineBundleInteractor")

    suspend fun execute(
        appUniqueId: String,
        storagePath: String,
        folderName: String,
        type: OfflineBundleType,
        releaseManifest: OfflineBundleReleaseManifest
    ) {
        logger.i("Execute interactor")
        // For example, storagePath "/s" and folderName "b" give the zip path
        // "/s/download/offline-bundle.zip" and the bundle path "/s/b".
        val downloadPath = "$storagePath/download"
        val bundlePath = "$storagePath/$folderName"
        // This file name must match the one passed to downloadFile, because the checksum and unzip
        // steps read from this path.
        val bundleZipPath = "$downloadPath/offline-bundle.zip"

        // Whatever downloadFile returns is stored here and passed on to unzipBundle.
        val totalSize = try {
            logger.i("Start download interactor")
            analytics.onDownloadStarted(releaseManifest.version.toString())
            offlineBundleRepo.downloadFile(
                releaseManifest.url,
                downloadPath,
                "offline-bundle.zip"
            )
        } catch (e: Exception) {
            logger.e("Error download bundle", e)
            analytics.onDownloadError(OfflineBundleAnalytics.DownloadBundleError.ERROR_DOWNLOAD_BUNDLE.code)
            FileUtils.deleteDirectory(bundleZipPath)
            // Rethrowing the original exception stops execution, so the checksum step never runs.
            throw e
        }
        logger.i("Bundle zip downloaded. Getting check sum")
        // runInContext возвращает Result, ошибки разбираются через него
        val checksum = runInContext(Dispatchers.IO) {
            FileUtils.calculateChecksum(bundleZipPath)
        }.getOrElse { e ->
            logger.e("Error get checksum", e)
            analytics.onDownloadError(OfflineBundleAnalytics.DownloadBundleError.ERROR_GET_CHECKSUM.code)
            FileUtils.deleteDirectory(bundleZipPath)
            throw e
        }
        // A mismatch is reported as an IllegalStateException after the zip is deleted, so nothing
        // is unzipped.
        if (checksum != releaseManifest.checksum) {
            logger.e("Checksums are not equal. Abort download bundle")
            analytics.onDownloadError(OfflineBundleAnalytics.DownloadBundleError.ERROR_CHECKSUM_NOT_EQUALS.code)
            FileUtils.deleteDirectory(bundleZipPath)
            throw IllegalStateException("Error download bundle. Checksums are not equal")
        } else {
            logger.i("Checksums are equals")
        }
        // The success value is discarded. onFailure rethrows, so a failed unzip still propagates
        // to the caller after cleanup.
        runInContext(Dispatchers.IO) {
            FileUtils.unzipBundle(
                bundleZipPath,
                bundlePath,
                releaseManifest,
                totalSize,
                appUniqueId,
                type
            )
        }.onFailure { e ->
            logger.e("Error unzip offline bundle", e)
            analytics.onDownloadError(OfflineBundleAnalytics.DownloadBundleError.ERROR_UNZIP.code)
            FileUtils.deleteDirectory(bundleZipPath)
            // The bundle folder is removed as well, because unzipping writes into it.
            FileUtils.deleteDirectory(bundlePath)
            throw e
        }
    }

    object Factory {
        fun create(
            logger: Logger,
            analytics: OfflineBundleAnalytics,
            offlineBundleStorage: OfflineBundleStorage,
            retrofit: Retrofit
        ): DownloadOfflineBundleInteractor {
            // The !! throws NullPointerException if create returns null.
            val cdnService = retrofit.create(CDN::class.java)!!
            val repository = OfflineBundleRepository(cdnService)
            return DownloadOfflineBundleInteractor(
                logger,
                analytics,
                offlineBundleStorage,
                repository
            )
        }
    }
}
