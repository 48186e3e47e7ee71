package ru.pelraro.utils

/** A screen that shows the bottom-sheet promo. */
interface PromoSheetHost
