package ru.pelraro.ads.ui.folder.holders

import android.view.View
import ru.pelraro.ads.ui.BannerViewsClickListener

/** The views of one banner row. */
open class BannerHolder(val itemView: View) {
    val view: View
        get() = itemView

    /** Told of taps on the row's views; the list's row sets it. */
    open var clickListener: BannerViewsClickListener = object : BannerViewsClickListener {}

    open fun unbind() = Unit

    /** Called when the row's views are taken for another banner. */
    open fun recycle() = Unit
}
