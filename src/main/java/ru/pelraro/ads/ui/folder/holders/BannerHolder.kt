package ru.pelraro.ads.ui.folder.holders

import android.view.View

/** The views of one banner row. */
open class BannerHolder(val itemView: View) {
    val view: View
        get() = itemView

    open fun unbind() = Unit
}
