package ru.pelraro.ui.promosheet

/** The promo of the app's assistant character; shown regardless of the promo timeout. Not brought yet. */
abstract class NpcPromoSheetProvider : PromoSheetProvider
