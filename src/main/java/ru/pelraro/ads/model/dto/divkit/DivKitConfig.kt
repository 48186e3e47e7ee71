package ru.pelraro.ads.model.dto.divkit

/** The banner kinds drawn by DivKit: each entry names a row kind ([viewType]) and an ad kind ([adType]). */
data class DivKitConfig(val entries: List<Entry>?) {
    data class Entry(val viewType: String, val adType: String)
}
