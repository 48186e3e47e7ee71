package ru.pelraro.ui.auth.universal.vkidbindpromo

import ru.pelraro.ui.promosheet.PromoSheetProvider

/** The promo for users registered through VK ID; shown regardless of the promo timeout. Not brought yet. */
abstract class UserRegisteredByVKIDPromoProvider : PromoSheetProvider
