/*
 * Extends the shared plate presenter with an amount check and an order link. The other clicks go
 * to the base class's payment, status refresh, receipt and link methods.
 */
package ru.pelraro.ui.fragments.mailbox.plates.abandonedCart

import android.content.Context
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * The cart a shop's letter asks to pay for: its description and amount, paid in the app; the
 * order opens in the browser.
 */
class AbandonedCartViewPresenterImpl(
    private val view: AbandonedCartViewPresenter.View, infoProvider: PlatePresenter.InfoProvider,
    googlePayHelper: GooglePayHelper, context: Context, placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory, platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(context, infoProvider, googlePayHelper, placeOfShowing, platesNavigator, interactorFactory), AbandonedCartViewPresenter {

    /**
     * A cart also needs an amount. With the right skin and a payment URL but a blank amount,
     * isPayable is false, so canShowPlate, which the base class builds on it, hides the plate too.
     */
    override fun isPayable(meta: MailPaymentsMeta): Boolean = super.isPayable(meta) && !meta.amount.isNullOrBlank()

    override fun onViewReady(isActualShowing: Boolean) {
        // With no meta, or meta that is not payable, nothing is shown and the view keeps what it
        // last had.
        val meta = getMailPaymentsMeta()?.takeIf { isPayable(it) } ?: return
        // The model always starts collapsed, whatever the view's expanded state. The status is
        // mapped from the meta's status by the base class.
        view.show(AbandonedCartViewModel(meta.description, meta.amount, false, getPaymentStatus(meta), hasPaymentReceipt(meta)))
    }

    override fun onExpandContentClicked() = toggleContent(view)

    override fun onUpdatePaymentStatusClicked() = updatePaymentStatus()

    /**
     * Opens the same payment URL as the find-out-more link, in the browser rather than on the
     * payment page.
     */
    override fun onShowOrderClicked() {
        getMailPaymentsMeta()?.let { getNavigator().openInBrowser(it.paymentUrl) }
    }

    /**
     * Accepting only the abandoned-cart skin also gates isPayable and the delegate's isApplicable
     * check.
     */
    override fun isSkinSupported(skin: String): Boolean = skin == PayFromLetterPlate.ABANDONED_CART_VIEW.skin
}
