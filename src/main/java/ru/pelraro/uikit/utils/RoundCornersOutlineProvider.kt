package ru.pelraro.uikit.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** A rectangle of the view's size with corners of [radius] pixels; with clipToOutline the view is cut to it. */
class RoundCornersOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
