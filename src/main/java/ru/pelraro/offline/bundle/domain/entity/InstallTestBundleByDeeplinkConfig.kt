package ru.pelraro.offline.bundle.domain.entity

/**
 * Config notes.bundle_update.install_test_bundle_by_deeplink; off by default.
 */
data class InstallTestBundleByDeeplinkConfig(
    val enabled: Boolean = false
)
