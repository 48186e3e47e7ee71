package ru.pelraro.ads.ui.folder.mytarget.multiformat

import android.view.View
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.folder.mytarget.MyTargetSdkHolder

/** The myTarget multiformat row drawn from the SDK's content (the config's choice, and the snackbar's). */
class MyTargetMultiformatHolderSdk(
    view: View,
    config: AdConfiguration,
    isInSnackbar: Boolean = false,
    needToShowCloseButton: Boolean = false,
) : MyTargetSdkHolder(view, config, isInSnackbar, needToShowCloseButton)
