package ru.pelraro.ads.ui

/** Taps on a banner row's views: the row itself, its AdChoices label, its close icon, or one of its own actions. */
interface BannerViewsClickListener {
    fun onClick() = Unit

    fun onBannerClick() = Unit

    fun onCustomAction(action: BannerCustomAction) = Unit

    fun onAdChoicesClicked() = Unit

    fun onCloseClicked() = Unit
}
