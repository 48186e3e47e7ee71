package ru.pelraro.ads.ui.folder.google.video

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder

/** The row of a Google video ad, drawn by the SDK. */
class GoogleVideoBannerHolder(view: View, @Suppress("UNUSED_PARAMETER") config: AdConfiguration) : AdContainerHolder(view)
