/*
 * Declares the receipt plate's contract: the presenter takes the plate's taps, drives a View that
 * shows the bill and its payment status, and reads the receipt account and attachments through a
 * ReceiptInfoProvider.
 */
package ru.pelraro.ui.fragments.mailbox.plates.receipt

import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter

interface ReceiptViewPresenter : AbstractPlateDelegate.Presenter {

    interface View : AbstractPlateDelegate.ExpandableView {
        fun show(model: ReceiptViewModel, textForLawyersEnabled: Boolean)
        fun showAwaitingStatus()
        fun showPaidStatus(hasPaymentReceipt: Boolean)
        fun showDefaultStatus(showReceiptButtonText: Int?, actionView: PlatePaymentStatus.ActionView)
        fun hideLawyersText()
        /**
         * Takes an address, while ReceiptInfoProvider.openAttach takes a part id.
         */
        fun downloadAttach(url: String)
    }

    interface ReceiptInfoProvider : PlatePresenter.InfoProvider {
        val receiptAccount: String
        fun openAttach(partId: String)
    }

    fun onExpandContentClicked()
    fun onPayButtonClicked()
    fun onGooglePayClicked()
    fun onShowReceiptClicked()
    fun onUpdatePaymentStatusClicked()
    fun onFindOutMoreAboutPaymentClicked()
    fun onShowPaymentReceiptClicked()
}
