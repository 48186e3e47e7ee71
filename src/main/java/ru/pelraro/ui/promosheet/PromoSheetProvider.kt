package ru.pelraro.ui.promosheet

import androidx.annotation.StringRes

/**
 * One bottom-sheet promo: whether it has something to show now, what the sheet says, and what it does once shown.
 */
interface PromoSheetProvider {
    /** The sheet's title and text. */
    @get:StringRes
    val title: Int

    @get:StringRes
    val text: Int

    /** Called off the main thread; may read storage. */
    fun isPromoAvailable(): Boolean

    fun onPromoShown()
}
