/*
 * Presents the receipt plate on top of AbstractPlatePresenter. onViewReady reads the mail's
 * payment meta and, only for a payable one, hands the view a ReceiptViewModel built from that meta
 * plus the provider's receipt account. Taps are handed to the base class's navigator, its content
 * toggle and its status update.
 */
package ru.pelraro.ui.fragments.mailbox.plates.receipt

import android.content.Context
import com.my.mail.R
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * A utility bill: its amount, the account it is paid from, period and payer. The bill's page opens
 * in the browser; a paid bill's receipt is downloaded.
 */
class ReceiptViewPresenterImpl(
    private val view: ReceiptViewPresenter.View, private val infoProvider: ReceiptViewPresenter.ReceiptInfoProvider,
    googlePayHelper: GooglePayHelper, context: Context, placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory, platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(context, infoProvider, googlePayHelper, placeOfShowing, platesNavigator, interactorFactory), ReceiptViewPresenter {

    override fun onShowReceiptClicked() {
        // No payment meta, no navigation: the tap is silently ignored.
        getMailPaymentsMeta()?.let { getNavigator().openInBrowser(it.paymentUrl) }
    }

    /**
     * Narrows the base rule: a meta whose amount is null, empty or blank (for example "  ") is not
     * payable, so the plate never shows for it.
     */
    override fun isPayable(meta: MailPaymentsMeta): Boolean = super.isPayable(meta) && !meta.amount.isNullOrBlank()

    override fun onViewReady(isActualShowing: Boolean) {
        // A missing or unpayable meta returns before the view is touched, so the view keeps
        // whatever it showed before.
        val meta = getMailPaymentsMeta()?.takeIf { isPayable(it) } ?: return
        // The last argument to show is textForLawyersEnabled, passed as false.
        view.show(ReceiptViewModel(meta.amount, infoProvider.receiptAccount, meta.period, meta.payer, R.string.mailview_plate_show_receipt,
            getPaymentStatus(meta), hasPaymentReceipt(meta), false), false)
    }

    override fun onExpandContentClicked() = toggleContent(view)

    override fun onUpdatePaymentStatusClicked() = updatePaymentStatus()

    override fun onShowPaymentReceiptClicked() {
        // Downloads from the same paymentUrl that onShowReceiptClicked opens in the browser.
        getMailPaymentsMeta()?.let { view.downloadAttach(it.paymentUrl) }
    }

    /**
     * Only the RECEIPT_VIEW skin selects this presenter.
     */
    override fun isSkinSupported(skin: String): Boolean = skin == PayFromLetterPlate.RECEIPT_VIEW.skin
}
