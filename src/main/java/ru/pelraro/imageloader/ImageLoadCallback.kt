package ru.pelraro.imageloader

import android.graphics.Bitmap

/** Hears how an image load ended. */
interface ImageLoadCallback {
    fun onSuccess(image: Bitmap)

    fun onError()
}
