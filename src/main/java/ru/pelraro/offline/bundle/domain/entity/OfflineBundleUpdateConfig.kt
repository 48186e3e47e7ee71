/*
 * Holds offline bundle update settings. Every field has a default, so a no-argument instance is
 * disabled, not automatic, and has analytics limited.
 */
package ru.pelraro.offline.bundle.domain.entity

data class OfflineBundleUpdateConfig(
    val enabled: Boolean = false,
    val auto: Boolean = false,
    val delay: Long = 0L,
    val hostUrl: String = "",
    val manifestName: String = "",
    val versions: Map<*, *> = emptyMap<Any, Any>(),
    val isAnalyticsLimited: Boolean = true,
    val installTestBundleByDeeplinkConfig: InstallTestBundleByDeeplinkConfig = InstallTestBundleByDeeplinkConfig()
)
