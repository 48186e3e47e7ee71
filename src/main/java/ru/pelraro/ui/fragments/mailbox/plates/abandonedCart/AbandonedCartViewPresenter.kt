/*
 * Pairs the abandoned cart plate's presenter with its view. The expandable view shows either a
 * whole model or one of the awaiting, success and action states. The presenter receives the view's
 * clicks.
 */
package ru.pelraro.ui.fragments.mailbox.plates.abandonedCart

import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

interface AbandonedCartViewPresenter : AbstractPlateDelegate.Presenter {

    interface View : AbstractPlateDelegate.ExpandableView {
        fun showAwaitingState()
        fun showSuccessState(hasPaymentReceipt: Boolean)
        fun showActionState(actionView: PlatePaymentStatus.ActionView)
        fun show(model: AbandonedCartViewModel)
    }

    fun onExpandContentClicked()
    fun onPayButtonClicked()
    fun onGooglePayClicked()
    fun onUpdatePaymentStatusClicked()
    fun onShowOrderClicked()
    fun onFindOutMoreAboutPaymentClicked()
    fun onShowPaymentReceiptClicked()
}
