package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.data.provider.ExternalAdProvider
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.util.log.Logger

/**
 * Puts one provider's ad into a banner row: binds the row's holder, tells the list when the bound
 * row is on screen, and lets the list drop the binder once it gives up (release).
 */
abstract class AbstractBannerBinder<P : AdProvider, T : BannerHolder>(
    val banner: FolderBanner,
    protected val adAnalytics: AdAnalytics,
    val logger: Logger,
    private val bannerVisibleListener: OnBannerVisibleListener,
) {
    /** The provider this binder was made for; the banner may switch to another one later. */
    @Suppress("UNCHECKED_CAST")
    val provider: P = banner.provider as P

    val log: Logger
        get() = logger

    var holder: T? = null
        private set

    private var bound = false

    @Suppress("UNCHECKED_CAST")
    fun bind(holder: FolderBannerHolderWrapper) {
        this.holder = holder.bannerHolder as T
        holder.boundProvider = provider
        onBindHolder(holder)
        if (holder.itemView.isAttachedToWindow) onHolderBound(holder)
    }

    fun unbind() {
        holder?.unbind()
        holder = null
        bound = false
    }

    /** The holder already shows this banner's content through this binder. */
    fun isAlreadyBound(holder: FolderBannerHolderWrapper, banner: FolderBanner): Boolean =
        bound && this.holder === holder.bannerHolder && holder.currentBanner == banner

    /** Stops what the ad plays while the list is paused (none for the binders here). */
    open fun pause() = Unit

    fun onAttachedToWindow(holder: FolderBannerHolderWrapper) {
        if (this.holder != null) onHolderBound(holder)
    }

    fun onDetachedFromWindow(holder: FolderBannerHolderWrapper) {
        bannerVisibleListener.onBannerHidden(banner)
    }

    protected open fun onBindHolder(holder: FolderBannerHolderWrapper) = bindBanner()

    protected open fun onHolderBound(holder: FolderBannerHolderWrapper) = bannerVisibleListener.onHolderBound(holder)

    protected fun bindBanner() = onBindContent()

    protected abstract fun onBindContent()

    /** The holder shows the ad's content. */
    protected fun notifyBound() {
        bound = true
        log.d("Bound ${provider.type} to ${holder?.javaClass?.simpleName}")
    }

    protected fun trackProvider(name: String, placementId: String) = adAnalytics.adProviderBound(name, placementId)

    open fun getMissingFieldsInfo(): MissingFieldsInfo = MissingFieldsInfo()

    open fun getDebugInfo(): String = "${provider.type.name} placement=${provider.placementId}"

    /** Gives the ad up: the list unbinds this binder and picks another provider for the banner. */
    open fun release() {
        log.d("Release binder of ${provider.type}")
        bannerVisibleListener.onUnbind(banner)
    }

    /** Which of the ad's fields are absent, for the debug view: flags by field and a short text. */
    class MissingFieldsInfo {
        val flags = linkedMapOf<String, Boolean>()
        var text: String = ""
            private set

        fun setFlag(name: String, value: Boolean) {
            flags[name] = value
        }

        fun setText(text: String) {
            this.text = text
        }
    }
}

/** The network of an SDK banner, for analytics; null for the ad server's own banners. */
val FolderBanner.externalProvider: String?
    get() = (provider as? ExternalAdProvider)?.type?.key

/** The banner's group on the ad server (its segment), for analytics. */
val FolderBanner.rgb: String
    get() = segment
