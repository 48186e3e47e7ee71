package ru.pelraro.portal.kit.utils

import android.widget.ImageView

/**
 * Loads the portal's images into their views.
 */
interface ImageLoader {
    fun loadImage(imageView: ImageView, url: String)
}
