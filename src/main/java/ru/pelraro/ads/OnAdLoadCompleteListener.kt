package ru.pelraro.ads

import ru.pelraro.ads.model.data.FolderBanner

/** Told when a banner's ad has loaded or failed to. */
interface OnAdLoadCompleteListener {
    fun onAdLoadComplete(banner: FolderBanner) = Unit

    fun onAdLoadError(banner: FolderBanner) = Unit
}
