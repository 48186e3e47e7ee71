package ru.pelraro.ads.utils

import android.view.View
import android.widget.TextView
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.provider.AdProvider

/** Marks an ad's view as an ad: its label (where the layout has one) says so. */
fun setupAdText(view: View) {
    view.findViewById<TextView>(R.id.ad_label)?.setText(R.string.ad_label)
}

/** The ad label of a banner row of the mail list. */
fun applyAdTextStyle(view: View) = setupAdText(view)

/** The providers to choose from again: the current one first, then the banner's others in their order. */
fun mergeProviders(providers: List<AdProvider>, current: AdProvider): List<AdProvider> =
    listOf(current) + providers.filter { it != current }
