package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper

/** Told when a bound banner comes on screen, leaves it, or its binder gives up. */
interface OnBannerVisibleListener {
    fun onHolderBound(holder: FolderBannerHolderWrapper)

    fun onBannerHidden(banner: FolderBanner)

    fun onUnbind(banner: FolderBanner)
}
