/*
 * Holds the multiformat RB banner's row: binding a model fills the shared native-banner content
 * through bindContent, then loads the model's image URL into the row's ad_image view with the
 * given loader and downloader. It reports the RB server multiformat view type and an AdChoices
 * mark that is not kept persistent.
 */
package ru.pelraro.ads.ui.folder.rb.multi

import android.view.View
import android.widget.ImageView
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.holders.NativeBannerHolder
import ru.pelraro.ads.ui.folder.rb.RbHolder
import ru.pelraro.ads.ui.folder.rb.big.loadBannerImage
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

/** The multiformat RB banner: picture, title and call to action in the multiformat row. */
class RbMultiformatHolder(itemView: View, config: AdConfiguration) : NativeBannerHolder(itemView, config), RbHolder {
    override val itemViewType = BannersAdapter.ItemViewType.RB_SERVER_MULTIFORMAT
    private val image: ImageView = itemView.findViewById(R.id.ad_image)

    override fun hasAdChoices() = true
    override fun isAdChoicesPersistent() = false

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        bindContent(model)
        loadBannerImage(image, model.imageUrl, imageLoader, imageDownloader)
    }
}
