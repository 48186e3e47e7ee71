package ru.pelraro.ui.promosheet

/** The account security checkup promo; shown regardless of the promo timeout. Not brought yet. */
abstract class SecurityCheckupPromoSheetProvider : PromoSheetProvider
