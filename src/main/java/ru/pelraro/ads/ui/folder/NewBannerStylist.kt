package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.ui.AppCompatRoundedImageView
import ru.pelraro.ads.ui.folder.holders.NativeBannerHolder

/** Gives a native banner row the style of the appearance config. */
object NewBannerStylist {
    fun applyStyle(@Suppress("UNUSED_PARAMETER") holder: NativeBannerHolder, icon: AppCompatRoundedImageView, config: AdConfiguration) {
        icon.clipToOutline = config.appearanceConfig.isIconRounded
    }
}
