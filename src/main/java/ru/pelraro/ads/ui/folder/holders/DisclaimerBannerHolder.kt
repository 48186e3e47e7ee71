package ru.pelraro.ads.ui.folder.holders

import ru.pelraro.ads.ui.BannerViewsClickListener

/** A holder that shows the ad's disclaimer and close controls outside the list (the snackbar), to a listener of its own. */
interface DisclaimerBannerHolder {
    fun setViewsClickListener(listener: BannerViewsClickListener)
}
