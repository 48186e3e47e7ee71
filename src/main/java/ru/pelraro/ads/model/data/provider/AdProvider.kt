package ru.pelraro.ads.model.data.provider

/** A network that fills a banner place: its kind and its placement there. */
interface AdProvider {
    val type: AdProviderType
    val placementId: String
    val id: Long
    val vendor: String?
        get() = null
}

/** A provider whose ad reports the event it is priced by. */
interface AdPricedProvider {
    val pricedEventType: String
    val params: Map<String, String>
}
