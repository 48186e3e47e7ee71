package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.data.provider.AdProvider

/** A loaded ad configuration: the mail-list banners and the scheme's settings. */
data class AdConfig(
    val events: String,
    val onShowBackBlock: Boolean?,
    val sdkTimeout: Long?,
    val lastUpdateMs: Long,
    val minAppVersion: String?,
    val folders: List<FolderBanner>,
)

/** The provider the first banner shows. */
fun providerOf(config: AdConfig?): AdProvider? = config?.folders?.firstOrNull()?.provider

/** The configuration with every banner showing [provider] alone. */
fun replaceProvider(config: AdConfig?, provider: AdProvider): AdConfig? =
    config?.copy(folders = config.folders.map { it.copy(listOf(provider)) })
