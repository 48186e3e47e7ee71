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
    val trackingConfig: TrackingConfig = TrackingConfig(),
    val appearanceConfig: AppearanceConfig = AppearanceConfig(),
    val dialogOnCloseConfig: DialogOnCloseConfig = DialogOnCloseConfig(),
    val mtConfig: MyTargetConfig = MyTargetConfig(),
    val adChoicesConfig: AdChoicesConfig = AdChoicesConfig(),
    val isSnackbarAdEnabled: Boolean = false,
    val snackbarAdConfig: SnackbarAdConfig = SnackbarAdConfig(),
    val snackbarTrackingConfig: TrackingConfig = TrackingConfig(),
    val savedBannerQueueConfig: SavedBannerQueueConfig = SavedBannerQueueConfig(false, emptyList(), 0, 0, 0),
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

    /** How the banner rows look: a description that expands on a tap, a round icon. */
    class AppearanceConfig(val isDescriptionExpandable: Boolean = false, val isIconRounded: Boolean = true)

    /** The dialog after the user closes a banner (once). */
    class DialogOnCloseConfig(val isEnabled: Boolean = false)

    /** myTarget ads: the SDK's own multiformat view, SDK rendering forced, the ad's image kept for the next slots. */
    class MyTargetConfig(
        val useSdkMultiformat: Boolean = false,
        val isSdkRenderingForced: Boolean = false,
        val isImageCachingEnabled: Boolean = false,
    )

    /** Which side of a banner the AdChoices icon takes. */
    class AdChoicesConfig(val mode: Mode = Mode.RIGHT) {
        enum class Mode { LEFT, RIGHT }
    }

    /** The myTarget placement of the "mail sent" snackbar's ad. */
    class SnackbarAdConfig(val placementId: Int = 0)
}
