/*
 * A Glide view target that sets the decoded bitmap on the image view and falls back to an optional
 * placeholder resource when a load starts, fails or is cleared.
 */
package ru.pelraro.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Puts a loaded bitmap into its image view; the placeholder shows until then and when the load fails. */
open class BaseBitmapDownloadedCallback(private val target: ImageView) : CustomViewTarget<ImageView, Bitmap>(target) {

    /**
     * Zero means no placeholder, and showPlaceholder then leaves the view's current image as it
     * is.
     */
    private var placeholderRes = 0

    fun setPlaceholder(resId: Int) {
        placeholderRes = resId
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        target.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = showPlaceholder()

    override fun onResourceLoading(placeholder: Drawable?) = showPlaceholder()

    override fun onResourceCleared(placeholder: Drawable?) = showPlaceholder()

    private fun showPlaceholder() {
        if (placeholderRes != 0) target.setImageResource(placeholderRes)
    }
}
