package ru.pelraro.ads

import android.content.Context
import android.graphics.Bitmap
import ru.pelraro.ads.ui.folder.BannersAdapter
import ru.pelraro.ads.ui.folder.holders.BannerHolder

/**
 * The hooks of the banner experiments: the layout of a row kind and the changes an experiment makes to a row. No
 * experiment runs in this build, so each row keeps its kind's own layout and look.
 */
object AdExperimentHelper {

    fun getItemLayout(@Suppress("UNUSED_PARAMETER") config: AdConfiguration, type: BannersAdapter.ItemViewType): Int = type.itemViewRes

    fun applyExperiments(
        @Suppress("UNUSED_PARAMETER") context: Context,
        @Suppress("UNUSED_PARAMETER") holder: BannerHolder,
        @Suppress("UNUSED_PARAMETER") appearance: AdConfiguration.AppearanceConfig,
    ) = Unit

    fun applyExperiment(@Suppress("UNUSED_PARAMETER") config: AdConfiguration, @Suppress("UNUSED_PARAMETER") bannerId: Int) = Unit

    fun onIconLoaded(
        @Suppress("UNUSED_PARAMETER") icon: Bitmap,
        @Suppress("UNUSED_PARAMETER") closable: Boolean,
        @Suppress("UNUSED_PARAMETER") bannerId: Int,
    ) = Unit
}
