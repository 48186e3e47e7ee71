package ru.pelraro.ui.promosheet.verification

import ru.pelraro.ui.promosheet.PromoSheetProvider

/** The account verification promo; shown regardless of the promo timeout. Not brought yet. */
abstract class VerificationPromoSheetProvider : PromoSheetProvider
