/*
 * Holds the RB banner rows that the app draws itself: a big native row, a picture-only row and a
 * row with an expandable description. Each binds from an RbModel through bindModel, and the
 * picture rows load the model's image with loadBannerImage. The rows also tell the RbHolder caller
 * about AdChoices. The big row and the picture row have AdChoices, only the picture row keeps them
 * persistent, and the expandable row has none. Taps go to the holder's click listener, which is
 * read when tapped.
 */
package ru.pelraro.ads.ui.folder.rb.big

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.NativeBannerHolder
import ru.pelraro.ads.ui.folder.rb.RbHolder
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** Loads a banner's picture into its image view, the placeholder showing until then. */
internal fun loadBannerImage(view: ImageView, url: String?, imageLoader: ImageLoader, imageDownloader: ImageDownloader) {
    // Every banner picture gets the ad avatar placeholder, set on the callback before the load
    // starts.
    val callback = BaseBitmapDownloadedCallback(view).apply { setPlaceholder(R.drawable.avatar_ad) }
    imageLoader.loadImage(ContextWrapper.from(view), callback, url, 0, imageDownloader, RequestOptions())
}

/** The big RB banner: the native row with the banner's picture under it. */
class RbBigBannerHolder(itemView: View, config: AdConfiguration) : NativeBannerHolder(itemView, config), RbHolder {
    /**
     * Marks the row as RB_SERVER_BIG; NativeBannerHolder's bannerId takes its layout from this.
     */
    override val itemViewType = BannersAdapter.ItemViewType.RB_SERVER_BIG
    private val image: ImageView = itemView.findViewById(R.id.ad_image)

    override fun hasAdChoices() = true
    override fun isAdChoicesPersistent() = false

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        // Title, description and call to action come from NativeBannerHolder, which hides the call
        // to action when its text is empty.
        bindContent(model)
        loadBannerImage(image, model.imageUrl, imageLoader, imageDownloader)
    }
}

/** An RB banner that is a picture only (big or wide); a tap on it is the click. Its AdChoices stay on the picture. */
class RbImageOnlyBannerHolder(itemView: View, @Suppress("UNUSED_PARAMETER") appearanceConfig: AdConfiguration.AppearanceConfig) :
    BannerHolder(itemView), RbHolder {
    private val image: ImageView = itemView.findViewById(R.id.ad_image)

    init {
        // The whole picture is the click target, since the row has no other views.
        itemView.setOnClickListener { clickListener.onBannerClick() }
    }

    override fun hasAdChoices() = true
    override fun isAdChoicesPersistent() = true

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        // With no text on screen, the title becomes the picture's accessibility description.
        image.contentDescription = model.title
        loadBannerImage(image, model.imageUrl, imageLoader, imageDownloader)
    }
}

/** An RB banner whose description opens in full on a tap. */
class RbExpandableBannerHolder(itemView: View, @Suppress("UNUSED_PARAMETER") appearanceConfig: AdConfiguration.AppearanceConfig) :
    BannerHolder(itemView), RbHolder {
    private val title: TextView = itemView.findViewById(R.id.ad_title)
    private val description: TextView = itemView.findViewById(R.id.ad_description)
    private val cta: TextView = itemView.findViewById(R.id.ad_cta)

    init {
        itemView.setOnClickListener { clickListener.onBannerClick() }
        // A tap on the call to action reports CtaClick instead of the banner click.
        cta.setOnClickListener { clickListener.onCustomAction(BannerCustomAction.CtaClick) }
    }

    override fun hasAdChoices() = false
    override fun isAdChoicesPersistent() = false

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        title.text = model.title
        cta.text = model.ctaText
        description.text = model.description
        // Each bind collapses the description back to two lines, so a reused row does not stay
        // expanded.
        description.maxLines = 2
        // Set again on each bind. A tap expands the description fully and then reports
        // ExpandDescription; a later tap reports it again.
        description.setOnClickListener {
            description.maxLines = Int.MAX_VALUE
            clickListener.onCustomAction(BannerCustomAction.ExpandDescription)
        }
    }
}
