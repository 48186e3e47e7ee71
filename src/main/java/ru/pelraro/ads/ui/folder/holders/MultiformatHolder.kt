/*
 * Draws a multiformat row from a myTarget ad: its title, call to action and image. bind picks the
 * image source. A bitmap kept on the ad is used at once, and an ad with no image url binds without
 * an image. Otherwise the image loader fetches the url, and onBind runs when the bitmap arrives or
 * the load fails. onBind is the one place the content is set; subclasses override it to use the
 * image and its width-to-height ratio.
 */
package ru.pelraro.ads.ui.folder.holders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.mytarget.InteractedMyTargetAd
import ru.pelraro.imageloader.BaseBitmapDownloadedCallback
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader

/**
 * A multiformat row that the app draws from an SDK ad: the ad's image (the one kept with the ad, else loaded from its
 * url), title and call to action; the row is bound once the image is there or failed to load.
 */
abstract class MultiformatHolder(itemView: View, val adConfig: AdConfiguration) : BaseBannerHolder(itemView) {

    abstract val bannerItemViewType: BannersAdapter.ItemViewType

    val bannerView: View = itemView.findViewById(R.id.ad_banner_view)
    val imageView: ImageView = itemView.findViewById(R.id.ad_image)
    val textView: TextView = itemView.findViewById(R.id.ad_title)
    val smallImage: ImageView = itemView.findViewById(R.id.ad_small_image)
    val ctaButton: TextView = itemView.findViewById(R.id.ad_cta)
    val logoImage: View = itemView.findViewById(R.id.ad_label)
    val icon: ImageView = itemView.findViewById(R.id.ad_choices_icon)

    fun bind(ad: InteractedMyTargetAd, imageDownloader: ImageDownloader, imageLoader: ImageLoader) {
        val kept = ad.bannerImage()
        // Binds at once when a kept image exists or there is no url to load. With neither, both
        // the image and the ratio are null.
        if (kept != null || ad.imageUrl == null) {
            // The ratio is width over height, so a 1200×600 bitmap gives 2.0.
            onBind(ad, kept, kept?.let { it.width.toFloat() / it.height })
            return
        }
        val callback = object : BaseBitmapDownloadedCallback(imageView) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onBind(ad, resource, resource.width.toFloat() / resource.height)
            }

            // A failed load still binds the row, with no image and no ratio, so the texts show.
            override fun onLoadFailed(errorDrawable: Drawable?) = onBind(ad, null, null)
        }
        imageLoader.loadImage(ContextWrapper.from(itemView), callback, ad.imageUrl, 0, imageDownloader, RequestOptions())
    }

    open fun onBind(model: BannersAdapter.FolderBannerModel, image: Bitmap?, imageRatio: Float?) {
        textView.text = model.title
        ctaButton.text = model.ctaText
        // Clearing the drawable keeps a reused row from showing the previous ad's image.
        if (image != null) imageView.setImageBitmap(image) else imageView.setImageDrawable(null)
    }
}
