package ru.pelraro.ui.promosheet

/**
 * One bottom-sheet promo: whether it has something to show now, and what it does once shown.
 */
interface PromoSheetProvider {
    /** Called off the main thread; may read storage. */
    fun isPromoAvailable(): Boolean

    fun onPromoShown()
}
