package ru.pelraro.ads.ui.folder.google.small

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder

/** The row of a Google native ad, drawn by the SDK. */
class GoogleNativeBannerHolder(view: View, @Suppress("UNUSED_PARAMETER") config: AdConfiguration) : AdContainerHolder(view)
