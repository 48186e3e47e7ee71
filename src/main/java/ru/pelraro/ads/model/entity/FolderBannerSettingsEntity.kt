package ru.pelraro.ads.model.entity

/** How a mail-list banner is refreshed and placed. */
data class FolderBannerSettingsEntity(
    val intervalMs: Long? = null,
    val isEnabled: Boolean? = null,
    val throttleMs: Long? = null,
    val concurrent: Boolean = false,
    val minLettersForInjection: Int = 0,
    val closeDuration: Long? = null,
    val prefetchBefore: Int = 0,
    val foregroundReloadEnabled: Boolean = false,
)
