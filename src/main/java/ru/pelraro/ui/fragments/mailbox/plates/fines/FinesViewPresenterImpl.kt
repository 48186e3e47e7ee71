package ru.pelraro.ui.fragments.mailbox.plates.fines

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * A traffic fine: its amount (with the discount and its deadline when there is one), resolution,
 * description and place; the photos and the fines check open in the browser.
 */
class FinesViewPresenterImpl(
    private val view: FinesViewPresenter.View, infoProvider: PlatePresenter.InfoProvider,
    googlePayHelper: GooglePayHelper, context: Context, placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory, platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(context, infoProvider, googlePayHelper, placeOfShowing, platesNavigator, interactorFactory), FinesViewPresenter {

    private fun hasDiscount(meta: MailPaymentsMeta) = !meta.discountAmount.isNullOrBlank()

    private fun hasPhotos(meta: MailPaymentsMeta) = !meta.previewImageUrl.isNullOrBlank()

    override fun onViewReady(isActualShowing: Boolean) {
        val meta = getMailPaymentsMeta()?.takeIf { isPayable(it) } ?: return
        val skin = if (meta.violationPlace.isNullOrBlank()) Configuration.GibddPlateSkin.COMPACT else Configuration.GibddPlateSkin.EXTENDED
        view.show(FinesViewModel(hasDiscount(meta), meta.discountAmount, meta.discountDate, meta.amount, meta.resolutionNumber,
            meta.description, meta.violationPlace, skin, false, getPaymentStatus(meta), hasPaymentReceipt(meta), hasPhotos(meta)))
    }

    override fun onExpandContentClicked() = toggleContent(view)

    override fun onUpdatePaymentStatusClicked() {
        showPaymentStatus({ view.showActionState(getMailPaymentsMeta()?.let(::hasPhotos) == true, it) }, view::showAwaitingState) {
            view.showSuccessState(hasPaymentReceipt(it), hasDiscount(it))
        }
    }

    override fun onShowPhotoClicked() {
        getMailPaymentsMeta()?.previewImageUrl?.let { getNavigator().openInBrowser(it) }
    }

    override fun onCheckFinesClicked() {
        getMailPaymentsMeta()?.let { getNavigator().openPaymentPage(it.paymentUrl) }
    }

    override fun isSkinSupported(skin: String): Boolean = skin == PayFromLetterPlate.FINES_VIEW.skin
}
