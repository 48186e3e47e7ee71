package ru.pelraro.ads.ui.folder.mytarget.small

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.mytarget.MyTargetSdkHolder

/** The plain myTarget native banner row (and the snackbar's banner). */
class MyTargetBannerHolder(view: View, config: AdConfiguration, isInSnackbar: Boolean = false) :
    MyTargetSdkHolder(view, config, isInSnackbar, isInSnackbar)
