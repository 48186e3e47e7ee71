/*
 * Shows the server's parallax banner: the holder finds the row's picture and title and turns a tap
 * anywhere on the row into a banner click, while the binder fills them from the provider's extras
 * content, then reports the banner bound and tracks the provider as "RbParallax" with its
 * placement id. Images load through the binder's own downloader, an object that keeps all of
 * ImageDownloader's default behaviour.
 */
package ru.pelraro.ads.ui.folder.rb.parallax

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.ui.folder.AbstractBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.rb.big.loadBannerImage
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** The list screen's scrolling, which the parallax banner's picture follows. */
interface ParallaxSettingsProvider

/** The parallax banner's row: its picture and title; a tap is the click. */
class ParallaxBannerHolder(itemView: View, @Suppress("UNUSED_PARAMETER") appearanceConfig: AdConfiguration.AppearanceConfig) :
    BannerHolder(itemView) {
    val image: ImageView = itemView.findViewById(R.id.ad_image)
    val title: TextView = itemView.findViewById(R.id.ad_title)

    init {
        // The lambda reads clickListener at tap time, so the click goes to whichever listener is
        // set then.
        itemView.setOnClickListener { clickListener.onBannerClick() }
    }
}

/** Binds the server's parallax banner: its content's title and picture. */
class ParallaxBannerBinder(
    banner: FolderBanner,
    adAnalytics: AdAnalytics,
    log: Logger,
    bannerVisibleListener: OnBannerVisibleListener,
    private val imageLoader: ImageLoader,
    @Suppress("UNUSED_PARAMETER") imagePreLoader: ImageLoader,
    @Suppress("UNUSED_PARAMETER") parallaxSettingsProvider: ParallaxSettingsProvider,
) : AbstractBannerBinder<RbBaseAdProvider.ParallaxRbAdProvider, ParallaxBannerHolder>(banner, adAnalytics, log, bannerVisibleListener) {

    private val downloader = object : ImageDownloader {}

    override fun onBindContent() {
        // With no holder attached, binding does nothing: no content, no bound notice, no tracking.
        val holder = holder ?: return
        val content = provider.extras.content
        holder.title.text = content.title
        loadBannerImage(holder.image, content.imageUrl, imageLoader, downloader)
        notifyBound()
        trackProvider("RbParallax", provider.placementId)
    }
}
