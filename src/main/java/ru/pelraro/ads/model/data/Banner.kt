package ru.pelraro.ads.model.data

import java.util.UUID
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.model.entity.AdStatisticEntity

/** A banner place: the providers that may fill it, the one showing, and its statistics. */
interface Banner {
    val segment: String
    val providers: List<AdProvider>
    val statistic: List<AdStatisticEntity>
    val id: UUID
    var provider: AdProvider

    fun copy(providers: List<AdProvider>): Banner
}
