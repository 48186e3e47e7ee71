/*
 * Shows a payment-centre bill plate once its view is ready and handles its taps. It relies on the
 * shared plate presenter base for the meta, the payment status, receipts, expansion and status
 * refresh.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

import android.content.Context
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.logic.content.toTransactionInfo
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * A payment-centre bill: the mail's transaction category, the amount, the provider and the bill's
 * details; the payment centre opens in the app.
 */
class MonetaViewPresenterImpl(
    private val view: MonetaViewPresenter.View, infoProvider: PlatePresenter.InfoProvider, private val categoryProvider: MonetaViewPresenter.CategoryProvider,
    googlePayHelper: GooglePayHelper, context: Context, placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory, platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(context, infoProvider, googlePayHelper, placeOfShowing, platesNavigator, interactorFactory), MonetaViewPresenter {

    override fun onOpenPaymentCenterClicked() {
        // Opens the meta's payment url as the payment page; without a meta nothing happens.
        getMailPaymentsMeta()?.let { getNavigator().openPaymentPage(it.paymentUrl) }
    }

    override fun onViewReady(isActualShowing: Boolean) {
        // A missing or unpayable meta leaves the plate unshown.
        val meta = getMailPaymentsMeta()?.takeIf { isPayable(it) } ?: return
        // The merchant fills the provider slot, null details become an empty map, and the expand
        // state starts as UNDEFINED.
        view.show(MonetaViewModel(categoryProvider.getCategory().toTransactionInfo(), meta.amount, meta.merchant,
            meta.details.orEmpty(), MAX_LABELS_COUNT, ExpandState.UNDEFINED, getPaymentStatus(meta), hasPaymentReceipt(meta)))
    }

    override fun onExpandContentClicked() = toggleContent(view)

    override fun onUpdatePaymentStatusClicked() = updatePaymentStatus()

    /**
     * This presenter serves only the Moneta plate's skin.
     */
    override fun isSkinSupported(skin: String): Boolean = skin == PayFromLetterPlate.MONETA.skin

    companion object {
        /** The bill's details shown as rows, the provider's among them; the rest go to the summary. */
        private const val MAX_LABELS_COUNT = 4
    }
}
