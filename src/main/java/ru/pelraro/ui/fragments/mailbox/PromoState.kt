package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.ui.promosheet.PromoSheetProvider

/**
 * Where the promo sheet is: nothing checked yet, the start-up requests checked, a promo to show, a promo shown.
 */
sealed class PromoState {
    object EmptyPromoState : PromoState()
    object RequestsCheckedState : PromoState()
    object DisplayedPromoState : PromoState()
    data class ShowPromoState(val provider: PromoSheetProvider) : PromoState()
}
