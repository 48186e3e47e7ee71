/*
 * Builds the banner binder for a folder banner by dispatching on the type of the banner's
 * provider. createBinder fetches the shared dependencies (analytics, logger, image loader and
 * downloader, Facebook view factory) from AdEntryPoint. It builds the Facebook binder itself and
 * hands Google, MyTarget and Rb types to one helper each. Each helper picks a concrete
 * AbstractBannerBinder subclass and a tagged child logger for the subtype. Any type without a
 * binder raises IllegalStateException instead of returning null, so a caller gets either a binder
 * or an exception.
 */
package ru.pelraro.ads.ui.folder

import com.google.android.gms.ads.AdSize

import kotlinx.coroutines.Dispatchers

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.di.AdEntryPoint
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.facebook.FacebookBannerBinder
import ru.pelraro.ads.ui.folder.google.GoogleBannerBinder
import ru.pelraro.ads.ui.folder.google.web.GoogleWebBannerBinder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetBannerBinderFactory
import ru.pelraro.ads.ui.folder.mytarget.web.MyTargetWebBannerBinder
import ru.pelraro.ads.ui.folder.rb.MissingInfoProviderFactory
import ru.pelraro.ads.ui.folder.rb.RbAdChoicesHolderWrapper
import ru.pelraro.ads.ui.folder.rb.RbBannerBinder
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxBannerBinder
import ru.pelraro.ads.ui.folder.rb.parallax.ParallaxSettingsProvider
import ru.pelraro.android_utils.ApplicationContext
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.mytracker.di.MyTrackerEntryPoint
import ru.pelraro.util.log.Logger

/**
 * Holds no state: every call fetches its dependencies again through AdEntryPoint, so two binders
 * created for the same banner share nothing that is held here.
 */
internal object BinderUtil {

    private fun createGoogleBinder(
        applicationContext: ApplicationContext,
        adLogger: Logger,
        type: AdProviderType.GoogleType,
        banner: FolderBanner,
        adAnalytics: AdAnalytics,
        onBannerVisibleListener: OnBannerVisibleListener,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader
    ): AbstractBannerBinder<*, *> {
        // All three values are fetched before the branch is chosen, although the web branch below
        // uses only the tracker wrapper.
        val wrapper = MyTrackerEntryPoint.getMyTrackerWrapper(applicationContext.context)
        val loaderStrategy = AdEntryPoint.getGoogleAdLoaderStrategy(applicationContext.context)
        val settingsProvider = AdEntryPoint.getGoogleSettingsProvider(applicationContext.context)
        // The match has no else, so it must name every GoogleType constant and a new constant will
        // not compile until it gets a branch. GOOGLE_MULTIFORMAT, GOOGLE and GOOGLE_VIDEO build a
        // GoogleBannerBinder with the same arguments except the child logger tag.
        return when (type) {
            AdProviderType.GoogleType.GOOGLE_MULTIFORMAT -> GoogleBannerBinder(
                applicationContext,
                banner,
                onAdLoadCompleteListener,
                onBannerVisibleListener,
                adAnalytics,
                wrapper,
                adLogger.createLogger("Fb"),
                imageDownloader,
                imageLoader,
                settingsProvider,
                loaderStrategy
            )
            AdProviderType.GoogleType.GOOGLE -> GoogleBannerBinder(
                applicationContext,
                banner,
                onAdLoadCompleteListener,
                onBannerVisibleListener,
                adAnalytics,
                wrapper,
                adLogger.createLogger("Google"),
                imageDownloader,
                imageLoader,
                settingsProvider,
                loaderStrategy
            )
            AdProviderType.GoogleType.GOOGLE_VIDEO -> GoogleBannerBinder(
                applicationContext,
                banner,
                onAdLoadCompleteListener,
                onBannerVisibleListener,
                adAnalytics,
                wrapper,
                adLogger.createLogger("Google"),
                imageDownloader,
                imageLoader,
                settingsProvider,
                loaderStrategy
            )
            // The three sized subtypes share one web binder and differ only in the AdSize that
            // getGoogleAdSize returns for them.
            AdProviderType.GoogleType.GOOGLE_X_250,
            AdProviderType.GoogleType.GOOGLE_X_50,
            AdProviderType.GoogleType.GOOGLE_X_NATIVE -> {
                val adSize = getGoogleAdSize(type)
                GoogleWebBannerBinder(
                    applicationContext = applicationContext,
                    banner = banner,
                    adAnalytics = adAnalytics,
                    myTrackerWrapper = wrapper,
                    log = adLogger.createLogger("Google"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    adSize = adSize
                )
            }
        }
    }

    /**
     * For example, GOOGLE_X_250 gives the medium rectangle size and GOOGLE_X_NATIVE gives full
     * width by 112. Called only from the branch above, the else case can only be GOOGLE_X_50,
     * which gets the standard banner size.
     */
    private fun getGoogleAdSize(type: AdProviderType.GoogleType): AdSize {
        return when (type) {
            AdProviderType.GoogleType.GOOGLE_X_250 -> AdSize.MEDIUM_RECTANGLE
            AdProviderType.GoogleType.GOOGLE_X_NATIVE -> AdSize(
                AdSize.FULL_WIDTH,
                112
            )
            else -> AdSize.BANNER
        }
    }

    private fun createMyTargetBinder(
        applicationContext: ApplicationContext,
        adLogger: Logger,
        type: AdProviderType.MyTargetType,
        banner: FolderBanner,
        adAnalytics: AdAnalytics,
        onBannerVisibleListener: OnBannerVisibleListener,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader
    ): AbstractBannerBinder<*, *> {
        // Only the two factory branches use the configuration, but it is fetched for every
        // MyTarget type, including the web type and unsupported ones.
        val adConfig = AdEntryPoint.getAdConfiguration(applicationContext.context)
        return when (type) {
            // These five subtypes and MY_TARGET_VIDEO below make the same call: a new factory
            // built from the banner cache, saved banner queue and repository, with
            // Dispatchers.Main, and the type passed on to create.
            AdProviderType.MyTargetType.MY_TARGET,
            AdProviderType.MyTargetType.MY_TARGET_CAROUSEL,
            AdProviderType.MyTargetType.MY_TARGET_COMBINED,
            AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT,
            AdProviderType.MyTargetType.MY_TARGET_MULTIFORMAT_NATIVE_HOLDER,
            -> MyTargetBannerBinderFactory(
                imageLoader,
                imageDownloader,
                adAnalytics,
                AdEntryPoint.getMyTargetBannerCache(applicationContext.context),
                AdEntryPoint.getSavedBannerQueue(applicationContext.context),
                AdEntryPoint.getMyTargetBannerRepository(
                    applicationContext.context
                ),
                adLogger.createLogger("Mt"),
                Dispatchers.Main
            ).create(
                type,
                applicationContext,
                banner,
                onAdLoadCompleteListener,
                onBannerVisibleListener,
                adConfig
            )
            // Kept as its own branch, with the factory built exactly as in the branch above.
            AdProviderType.MyTargetType.MY_TARGET_VIDEO -> MyTargetBannerBinderFactory(
                imageLoader,
                imageDownloader,
                adAnalytics,
                AdEntryPoint.getMyTargetBannerCache(applicationContext.context),
                AdEntryPoint.getSavedBannerQueue(applicationContext.context),
                AdEntryPoint.getMyTargetBannerRepository(
                    applicationContext.context
                ),
                adLogger.createLogger("Mt"),
                Dispatchers.Main
            ).create(
                type,
                applicationContext,
                banner,
                onAdLoadCompleteListener,
                onBannerVisibleListener,
                adConfig
            )
            // The web binder needs no images, cache or context. Any MyTargetType not listed falls
            // through to the else and throws, so a new constant fails at run time, not at compile
            // time.
            AdProviderType.MyTargetType.MY_TARGET_WEB -> MyTargetWebBannerBinder(
                banner = banner,
                adAnalytics = adAnalytics,
                log = adLogger.createLogger("Mt"),
                bannerVisibleListener = onBannerVisibleListener,
                onAdLoadCompleteListener = onAdLoadCompleteListener
            )
            else -> throw IllegalStateException("unsupported banner type for BannersAdapter")
        }
    }

    /**
     * Unlike createGoogleBinder, this takes parallaxSettingsProvider, because only the parallax
     * subtype needs it.
     */
    private fun createRbBinder(
        applicationContext: ApplicationContext,
        adLogger: Logger,
        type: AdProviderType.RbType,
        banner: FolderBanner,
        adAnalytics: AdAnalytics,
        onBannerVisibleListener: OnBannerVisibleListener,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        parallaxSettingsProvider: ParallaxSettingsProvider
    ): AbstractBannerBinder<*, *> {
        // The match has no else and must cover every RbType. All subtypes except
        // RB_SERVER_PARALLAX build the same RbBannerBinder, differing only in the logger tag and
        // in the missing info provider that MissingInfoProviderFactory makes from the type.
        return when (type) {
            AdProviderType.RbType.STUB,
            AdProviderType.RbType.RB_SERVER,
            -> {
                RbBannerBinder<RbAdChoicesHolderWrapper<*>>(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("Rb"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    imageDownloader = imageDownloader,
                    imageLoader = imageLoader,
                    missingInfoProvider = MissingInfoProviderFactory.create(type)
                )
            }
            AdProviderType.RbType.RB_SERVER_BIG,
            AdProviderType.RbType.RB_SERVER_BIG_IMAGE,
            -> {
                RbBannerBinder<RbAdChoicesHolderWrapper<*>>(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("RbBig"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    imageDownloader = imageDownloader,
                    imageLoader = imageLoader,
                    missingInfoProvider = MissingInfoProviderFactory.create(type)
                )
            }
            AdProviderType.RbType.RB_SERVER_WIDE_IMAGE -> {
                RbBannerBinder<RbAdChoicesHolderWrapper<*>>(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("RbWide"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    imageDownloader = imageDownloader,
                    imageLoader = imageLoader,
                    missingInfoProvider = MissingInfoProviderFactory.create(type)
                )
            }
            AdProviderType.RbType.RB_SERVER_EXPANDABLE -> {
                RbBannerBinder<RbAdChoicesHolderWrapper<*>>(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("RbExpandable"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    imageDownloader = imageDownloader,
                    imageLoader = imageLoader,
                    missingInfoProvider = MissingInfoProviderFactory.create(type)
                )
            }
            AdProviderType.RbType.RB_SERVER_MULTIFORMAT -> {
                RbBannerBinder<RbAdChoicesHolderWrapper<*>>(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("RbMulti"),
                    bannerVisibleListener = onBannerVisibleListener,
                    onAdLoadCompleteListener = onAdLoadCompleteListener,
                    imageDownloader = imageDownloader,
                    imageLoader = imageLoader,
                    missingInfoProvider = MissingInfoProviderFactory.create(type)
                )
            }
            // The parallax binder gets the image preloader from AdEntryPoint and the caller's
            // settings provider. No load complete listener or image downloader is passed to it.
            AdProviderType.RbType.RB_SERVER_PARALLAX -> {
                ParallaxBannerBinder(
                    banner = banner,
                    adAnalytics = adAnalytics,
                    log = adLogger.createLogger("Parallax"),
                    bannerVisibleListener = onBannerVisibleListener,
                    imageLoader = imageLoader,
                    imagePreLoader = AdEntryPoint.getImagePreLoader(applicationContext.context),
                    parallaxSettingsProvider = parallaxSettingsProvider
                )
            }
        }
    }

    /**
     * Public entry point: returns a binder for the banner's provider type, or throws
     * IllegalStateException for UNKNOWN and unsupported types, or for a Facebook banner when no
     * view factory is available.
     */
    fun createBinder(
        applicationContext: ApplicationContext,
        banner: FolderBanner,
        onAdLoadCompleteListener: OnAdLoadCompleteListener,
        onBannerVisibleListener: OnBannerVisibleListener,
        parallaxSettingsProvider: ParallaxSettingsProvider
    ): AbstractBannerBinder<*, *> {
        // Fetched once per call and passed down to whichever helper runs, so each helper uses the
        // same instances.
        val adAnalytics = AdEntryPoint.getAdAnalytics(applicationContext.context)
        val adLogger = AdEntryPoint.getLogger(applicationContext.context)
        val imageLoader = AdEntryPoint.getImageLoader(applicationContext.context)
        val imageDownloader = AdEntryPoint.getImageDownloader(applicationContext.context)
        // May be null, in which case only Facebook banners fail. The other types never use it.
        val facebookViewFactory = AdEntryPoint.getFacebookViewFactory(applicationContext.context)

        // The match works on the subtype of AdProviderType, with one branch for each of the five
        // kinds, so it needs no else.
        return when (val type = banner.provider.type) {
            is AdProviderType.FacebookType -> {
                // A missing view factory makes a Facebook banner fail at once, not yield a binder
                // that cannot build its view.
                if (facebookViewFactory != null) {
                    FacebookBannerBinder(
                        applicationContext,
                        banner,
                        onAdLoadCompleteListener,
                        onBannerVisibleListener,
                        adAnalytics,
                        adLogger.createLogger("Fb"),
                        facebookViewFactory
                    )
                } else {
                    throw IllegalStateException("Unable to create binder without view factory")
                }
            }
            is AdProviderType.GoogleType -> {
                createGoogleBinder(
                    applicationContext,
                    adLogger,
                    type,
                    banner,
                    adAnalytics,
                    onBannerVisibleListener,
                    onAdLoadCompleteListener,
                    imageDownloader,
                    imageLoader
                )
            }
            is AdProviderType.MyTargetType -> {
                createMyTargetBinder(
                    applicationContext,
                    adLogger,
                    type,
                    banner,
                    adAnalytics,
                    onBannerVisibleListener,
                    onAdLoadCompleteListener,
                    imageDownloader,
                    imageLoader
                )
            }
            is AdProviderType.RbType -> {
                createRbBinder(
                    applicationContext,
                    adLogger,
                    type,
                    banner,
                    adAnalytics,
                    onBannerVisibleListener,
                    onAdLoadCompleteListener,
                    imageDownloader,
                    imageLoader,
                    parallaxSettingsProvider
                )
            }
            is AdProviderType.UNKNOWN -> throw IllegalStateException("Unknown provider WTF")
        }
    }
}
