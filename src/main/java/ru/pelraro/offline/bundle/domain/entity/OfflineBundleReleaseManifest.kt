package ru.pelraro.offline.bundle.domain.entity

/**
 * A released bundle: its version, the archive's address and the archive's SHA-256 checksum.
 */
data class OfflineBundleReleaseManifest(
    val version: String,
    val url: String,
    val checksum: String
)
