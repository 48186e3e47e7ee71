/*
 * Reports the start of a bundle download with its version, and a failure as the code of a
 * DownloadBundleError.
 */
package ru.pelraro.offline.bundle.utils

/**
 * Analytics of the offline bundle download.
 */
interface OfflineBundleAnalytics {

    fun onDownloadStarted(version: String)

    fun onDownloadError(code: Int)

    enum class DownloadBundleError(val code: Int) {
        ERROR_DOWNLOAD_BUNDLE(1),
        ERROR_GET_CHECKSUM(2),
        ERROR_CHECKSUM_NOT_EQUALS(3),
        ERROR_UNZIP(4)
    }
}
