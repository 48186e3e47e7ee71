package ru.pelraro.ads.ui

/** The events of an SDK ad after its load was asked for. */
interface AdLoadingListener {
    fun onAdLoaded() = Unit

    fun onAdLoadFailed(reason: String) = Unit

    fun onAdShown() = Unit

    fun onAdClicked() = Unit
}
