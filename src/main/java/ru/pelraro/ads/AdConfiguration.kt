package ru.pelraro.ads

/**
 * The ad settings of the app's configuration: the omicron scheme (empty: the server's default
 * banners), whether the first loaded provider is kept, whether a scheme without the server's
 * answer counts as no banners.
 */
class AdConfiguration(
    private val omicronJson: String = "",
    val keepProvider: Boolean = false,
    val isAutonomousEmpty: Boolean = false,
) {

    fun getOmicronJson(): String = omicronJson

    /** The queue of loaded myTarget ads kept for later: which types, how many, after how many shown ads, how long. */
    class SavedBannerQueueConfig(
        val isEnabled: Boolean,
        val bannerTypes: List<String>,
        val minShownAdsCount: Int,
        val maxQueueSize: Int,
        val bannerLifetimeSeconds: Long,
    )
}
