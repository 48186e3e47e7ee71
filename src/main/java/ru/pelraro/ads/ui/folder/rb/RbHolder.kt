package ru.pelraro.ads.ui.folder.rb

import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/**
 * Contract for RB holders: AdChoices state and binding of an RbModel through the shared image
 * loader.
 */
interface RbHolder {

    /**
     * Default AdChoices icon, used by the wrapper. Implementations may override it.
     */
    val adChoicesIconRes: Int
        get() = R.drawable.ic_ad_choices

    fun hasAdChoices(): Boolean
    fun isAdChoicesPersistent(): Boolean

    fun bindModel(model: RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger)

    /** Holds the banner fields; the model's properties give the field of the same name. */
    class RbModel(override val title: String, override val description: String, override val ctaText: String,
                  private val ageRestrictions: String?, override val disclaimer: String?,
                  private val categoryDisclaimerId: String?, override val iconUrl: String?, override val imageUrl: String?,
                  private val imageExtraUrl: String?, private val trackingLink: String?, private val adChoices: AdChoicesExtras?) :
            BannersAdapter.FolderBannerModel {
        // The ad server gives no category for its banners.
        override val category: String?
            get() = null

        // The icon URL; RbBannerHolder loads the icon from this.
        fun getIconUrl2(): String? {
            return iconUrl
        }

        fun getImageExtraUrl(): String? {
            return imageExtraUrl
        }

        fun getTrackingLink(): String? {
            return trackingLink
        }

        fun getAdChoices() = adChoices
    }
}
