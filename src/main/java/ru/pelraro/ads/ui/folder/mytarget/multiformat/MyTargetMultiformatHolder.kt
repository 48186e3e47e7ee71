/*
 * A view holder for MyTarget multiformat banners, built on MultiformatHolder. bindAd passes the ad
 * to the base bind. onBind receives the model and its image and may cache a copy of the image on
 * the ad. It then registers the banner and its child views for clicks and attaches an AdChoices
 * icon that reports clicks both to the ad and to the click listener.
 */
package ru.pelraro.ads.ui.folder.mytarget.multiformat

import android.graphics.Bitmap
import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.holders.MultiformatHolder
import ru.pelraro.ads.ui.folder.mytarget.AnalyticsDelegate
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.ads.ui.folder.mytarget.MyTargetHolder
import ru.pelraro.ads.ui.folder.mytarget.MyTargetMovingAdChoicesDelegate
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

class MyTargetMultiformatHolder(
    itemView: View,
    adConfig: AdConfiguration
) : MultiformatHolder(itemView, adConfig), MyTargetHolder {

    override val bannerItemViewType: BannersAdapter.ItemViewType = BannersAdapter.ItemViewType.MY_TARGET_MULTIFORMAT

    private val movingAdChoicesDelegate = MyTargetMovingAdChoicesDelegate(
        bannerView,
        adConfig.adChoicesConfig.mode
    )
    /**
     * A one-pixel bitmap that is saved when no image was loaded, so the ad still gets a stored
     * image. It is created only on first use.
     */
    private val imageStub: Bitmap by lazy { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }

    /**
     * The list is typed as nullable views, so absent views can be passed as they are.
     */
    private fun collectClickableViews(): List<View?> {
        return arrayListOf(bannerView, imageView, textView, smallImage, ctaButton, logoImage)
    }

    override fun bindAd(
        ad: InteractedMyTargetAd,
        imageDownloader: ImageDownloader,
        imageLoader: ImageLoader,
        logger: Logger,
        analyticsDelegate: AnalyticsDelegate
    ) {
        super<MultiformatHolder>.bind(ad, imageDownloader, imageLoader)
    }

    override fun onBind(model: BannersAdapter.FolderBannerModel, image: Bitmap?, imageRatio: Float?) {
        @Suppress("NAME_SHADOWING")
        val model = model as InteractedMyTargetAd

        super.onBind(model, image, imageRatio)

        // Saving happens only while the ad has no stored image, so a later bind keeps the first
        // image.
        if (adConfig.mtConfig.isImageCachingEnabled && model.bannerImage() == null) {
            // The bitmap is copied with its config and mutability kept, so the saved bitmap is
            // separate from the one passed in. A null image saves the stub instead.
            model.saveBannerImage(image?.copy(image.config, image.isMutable) ?: imageStub)
        }
        // Clicks on the registered views go to the ad. The lambda then reports each click to the
        // holder's click listener.
        model.registerView(bannerView, collectClickableViews()) {
            clickListener.onBannerClick()
        }

        // Whatever view attachAdChoices returns gets a click handler and the local AdChoices icon.
        // The handler first tells the ad and then reports AdChoicesClick.
        movingAdChoicesDelegate.attachAdChoices(model, icon, logoImage).let { adChoices ->
            adChoices.setOnClickListener {
                model.onAdChoicesClick(adChoices.context)
                clickListener.onCustomAction(BannerCustomAction.AdChoicesClick)
            }
            adChoices.setImageResource(ru.pelraro.ads.R.drawable.ic_ad_choices)
        }
    }
}
