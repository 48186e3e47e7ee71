package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.model.data.Banner
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.ui.BannerCustomAction

/** What the user did with a banner of the mail list. */
interface BannerActionListener {
    fun onClick(banner: FolderBanner)

    fun onDismissed(banner: FolderBanner, dismissedBy: DismissedBy)

    fun showAdChoices(banner: FolderBanner)

    fun onCustomAction(banner: Banner, action: BannerCustomAction, customParams: Map<*, *>)

    fun onSwipe(banner: FolderBanner)

    /** An AdChoices action that is more than a stat pixel (for example a page to open). */
    fun onChoiceAction(action: AdChoicesExtras.Action) = Unit
}
