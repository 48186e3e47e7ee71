package ru.pelraro.ads.ui.folder.mytarget.video

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.mytarget.MyTargetSdkHolder

/** The myTarget video row; the SDK plays the video in the row's views. */
class MyTargetVideoHolder(view: View, config: AdConfiguration) : MyTargetSdkHolder(view, config, false, false)
