package ru.pelraro.utils

/** Casts with the type's class. */
object CastUtils {
    @JvmStatic
    fun <T> cast(value: Any, type: Class<T>): T = type.cast(value)
}

/** A screen that shows the bottom-sheet promo. */
interface PromoSheetHost
