/*
 * Shows an RB server native banner with a rounded icon and, when the config allows it, an
 * expandable description. Construction initializes and styles the icon, applies the experiment for
 * this banner, and registers the description decoration only if it is expandable. bindModel binds
 * that decoration, then the base content, then starts an icon load with a placeholder whose
 * callback logs the load and passes the bitmap to AdExperimentHelper. recycle runs the base
 * cleanup and then unbinds the decoration. AdChoices is always reported as enabled, and
 * persistence starts false.
 */
package ru.pelraro.ads.ui.folder.rb

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.request.transition.Transition
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.AdExperimentHelper
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.AppCompatRoundedImageView
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.NewBannerStylist
import ru.pelraro.ads.ui.folder.common.ExpandableDescriptionDecoration
import ru.pelraro.ads.ui.folder.holders.NativeBannerHolder
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

class RbBannerHolder(
        itemView: View, config: AdConfiguration
) : NativeBannerHolder(itemView, config), RbHolder {

    private var adChoicesPersistent = false
    override val itemViewType: BannersAdapter.ItemViewType = BannersAdapter.ItemViewType.RB_SERVER
    private val adChoicesEnabled = true

    private val adIcon: AppCompatRoundedImageView = itemView.findViewById(R.id.ad_icon)
    /**
     * Tapping expand sends ExpandDescription through clickListener, read at tap time, so the
     * listener set later is used.
     */
    private val expandableDescriptionDecoration = ExpandableDescriptionDecoration(itemView, this, config) {
        clickListener.onCustomAction(BannerCustomAction.ExpandDescription)
    }

    init {
        adIcon.initialize()
        NewBannerStylist.applyStyle(this, adIcon, this.config)
        AdExperimentHelper.applyExperiment(this.config, bannerId)

        // bindModel checks the same condition before binding, so a non-expandable decoration is
        // never added or bound.
        if (expandableDescriptionDecoration.isExpandable()) {
            decorationContainer.decorations.add(expandableDescriptionDecoration)
        }
    }

    override fun isAdChoicesPersistent(): Boolean = adChoicesPersistent

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        if (expandableDescriptionDecoration.isExpandable()) {
            expandableDescriptionDecoration.bind(model, logger.createLogger("Expand"))
        }

        super.bindContent(model)

        // The URL is kept so that the start and completion log lines name the same icon.
        val s = model.getIconUrl2()
        val callback = object : BaseBitmapDownloadedCallback(adIcon) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                super.onResourceReady(resource, transition)
                logger.d("Icon load completed " + s)
                // Runs after the base callback has handled the bitmap, then hands it to the
                // experiment helper with the closable view and banner id.
                AdExperimentHelper.onIconLoaded(resource, closable, bannerId)
            }
        }
        // The placeholder is set before the load starts, so the icon view has a drawable while the
        // download is pending.
        callback.setPlaceholder(R.drawable.avatar_ad)

        logger.d("Start load icon " + s)
        // The requested height is the icon view's height at the moment bindModel runs.
        imageLoader.loadImage(ContextWrapper.from(itemView), callback, s, adIcon.height, imageDownloader, getImageOptions())
    }

    override fun hasAdChoices(): Boolean = adChoicesEnabled

    override fun recycle() {
        super.recycle()
        // The decoration is unbound even when it was never added, because
        // ExpandableDescriptionDecoration is always created.
        expandableDescriptionDecoration.unbind()
    }
}
