package ru.pelraro.ads.ui.folder.google.multi

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.holders.AdContainerHolder

/** The row of a Google multiformat ad, drawn by the SDK. */
class GoogleMultiformatHolder(view: View, @Suppress("UNUSED_PARAMETER") config: AdConfiguration) : AdContainerHolder(view)
