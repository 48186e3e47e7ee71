package ru.pelraro.ads.ui

/** A banner's own actions besides a click on it, named for analytics. */
enum class BannerCustomAction {
    CtaClick,
    ExpandDescription,
    AdChoicesClick,
}
