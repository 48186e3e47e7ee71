/*
 * The link for a payment-centre bill plate: the presenter shows one model and then switches the
 * view between the awaiting, default (with its action) and success states. CategoryProvider
 * supplies the mail's transaction category, and taps come back through the on…Clicked callbacks.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus

interface MonetaViewPresenter : AbstractPlateDelegate.Presenter {

    interface View : AbstractPlateDelegate.ExpandableView {
        fun show(model: MonetaViewModel)
        fun showAwaitingPaymentStatus()
        fun showDefaultPaymentStatus(actionView: PlatePaymentStatus.ActionView)
        fun showSuccessPaymentStatus(hasPaymentReceipt: Boolean)
    }

    interface CategoryProvider {
        fun getCategory(): MailItemTransactionCategory
    }

    fun onExpandContentClicked()
    fun onPayButtonClicked()
    fun onGooglePayClicked()
    fun onUpdatePaymentStatusClicked()
    fun onShowPaymentReceiptClicked()
    fun onOpenPaymentCenterClicked()
}
