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

    /**
     * When a banner's view counts as seen: the visible share of its area in percent (0..100, as
     * VisibilityTracker measures it), for how long, and the extra time after which it times out.
     */
    class TrackingConfig(
        val visibilitySquare: Float = 50F,
        val visibilityDurationMillis: Long = 1000,
        val visibilityExtraDurationMillis: Long = 0,
    )
}
