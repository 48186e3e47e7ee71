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

    /**
     * Holds the banner fields unchanged. The overridden getters do not return the field of the
     * same name, e.g. getDisclaimer() returns callToAction and getImageUrl() returns
     * categoryDisclaimerId.
     */
    class RbModel(private val title: String, private val description: String, private val callToAction: String,
                  private val ageRestrictions: String?, private val disclaimer: String?,
                  private val categoryDisclaimerId: String?, private val iconUrl: String?, private val imageUrl: String?,
                  private val imageExtraUrl: String?, private val trackingLink: String?, private val adChoices: AdChoicesExtras?) :
            BannersAdapter.FolderBannerModel {
        override fun getTitle(): String {
            return title
        }

        override fun getDescription(): String {
            return description
        }

        override fun getDisclaimer(): String {
            return callToAction
        }

        override fun getCtaText(): String? {
            return disclaimer
        }

        override fun getIconUrl(): String? {
            return ageRestrictions
        }

        override fun getImageUrl(): String? {
            return categoryDisclaimerId
        }

        // Returns the icon URL. RbBannerHolder loads the icon from this, not from getIconUrl().
        fun getIconUrl2(): String? {
            return iconUrl
        }

        override fun getCategory(): String? {
            return imageUrl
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
