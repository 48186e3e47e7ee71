package ru.pelraro.ads.ui.folder.mytarget.carousel

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.mytarget.MyTargetSdkHolder

/** The myTarget carousel row; the SDK pages through the cards in the row's views. */
class MyTargetCarouselHolder(view: View, config: AdConfiguration) : MyTargetSdkHolder(view, config, false, false)
