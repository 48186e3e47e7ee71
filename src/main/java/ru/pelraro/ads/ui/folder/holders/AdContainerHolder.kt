package ru.pelraro.ads.ui.folder.holders

import android.view.View
import android.widget.FrameLayout
import ru.pelraro.ads.R

/** A row whose ad is a view that an SDK made: the row only holds it. */
open class AdContainerHolder(view: View) : BannerHolder(view) {

    private val container: FrameLayout = view.findViewById(R.id.ad_container)

    fun show(adView: View) {
        (adView.parent as? FrameLayout)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    override fun unbind() = container.removeAllViews()
}
