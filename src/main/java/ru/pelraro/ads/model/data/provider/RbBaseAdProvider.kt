/*
 * Providers of the ad server's own banners: code that holds an RbBaseAdProvider reads
 * adChoicesExtras and extraStatistic without telling the two kinds apart. RbAdProvider takes both
 * from its own fields. ParallaxRbAdProvider takes the menu from choicesExtras and always reports
 * no extra statistic.
 */
package ru.pelraro.ads.model.data.provider

import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.model.entity.AdParallaxExtras
import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.model.entity.AdStatisticEntity

/** A banner of the ad server itself, with its own statistic pixels. */
sealed class RbBaseAdProvider : AdProvider {

    abstract val adChoicesExtras: AdChoicesExtras?

    abstract val extraStatistic: List<AdStatisticEntity>

    /**
     * id is -1 unless given. parseVersion4 passes an empty statistic list here through
     * mapAdProvider.
     */
    data class RbAdProvider(
        override val type: AdProviderType.RbType,
        override val placementId: String,
        val extras: AdRbExtras,
        override val extraStatistic: List<AdStatisticEntity> = emptyList(),
        override val id: Long = -1,
    ) : RbBaseAdProvider() {
        // Both getters read extras on each call, so they always follow extras.trackingLink and
        // extras.adChoices.
        val trackingLink: String?
            get() = extras.trackingLink
        val adChoices: AdChoicesExtras?
            get() = extras.adChoices
        override val adChoicesExtras: AdChoicesExtras?
            get() = adChoices
    }

    data class ParallaxRbAdProvider(
        override val type: AdProviderType.RbType,
        val extras: AdParallaxExtras,
        val myTargetPayload: String?,
        val choicesExtras: AdChoicesExtras?,
        val serverBanners: List<AdStatisticEntity>,
        val myTargetRedirectUrl: String?,
        override val placementId: String = "",
        override val id: Long = -1,
    ) : RbBaseAdProvider() {
        override val adChoicesExtras: AdChoicesExtras?
            get() = choicesExtras
        /** The server's pixels ([serverBanners]) are its banner's too (OmicronParser gives both the same list): none more. */
        override val extraStatistic: List<AdStatisticEntity>
            get() = emptyList()
    }
}
