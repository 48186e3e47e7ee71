/*
 * Drives the mobile payment plate: it decides when the payments meta is payable, builds the view
 * model, handles expand and refill taps and reports each of them to analytics. onViewReady reads
 * the saved expansion flag from preferences, so the plate reopens in the state that saveState last
 * recorded. restoreState copies that flag from a Bundle back into preferences. Expand and collapse
 * pick their direction by asking the view for its current state.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment

import android.content.Context
import android.os.Bundle

import com.my.mail.R

import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

open class MobilesPaymentViewPresenterImpl(
    override val view: MobilesPaymentViewPresenter.View,
    infoProvider: PlatePresenter.InfoProvider,
    googlePayHelper: GooglePayHelper,
    context: Context,
    placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory,
    platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(
    context,
    infoProvider,
    googlePayHelper,
    placeOfShowing,
    platesNavigator,
    interactorFactory
), MobilesPaymentViewPresenter {
    override fun getPayButtonTextRes(meta: MailPaymentsMeta): Int {
        return R.string.mobiles_payment_view_refill
    }

    override fun isPayable(meta: MailPaymentsMeta): Boolean =
        super.isPayable(meta) && meta.getRechargeThreshold()?.isNotBlank() == true && meta.getPhoneNumber()?.isNotBlank() == true

    override fun onViewClosed() {
    }

    override fun onFindOutMoreAboutPaymentClicked() { }

    override fun onShowPaymentReceiptClicked() { }

    override fun onViewReady(isActualShowing: Boolean) {
        super.onViewReady(isActualShowing)
        getMailPaymentsMeta()?.let { meta ->
            if (isPayable(meta)) {
                // isPayable has already rejected nulls; these elvis returns leave onViewReady
                // early and only give the values non-null types.
                val balance = meta.getRechargeThreshold() ?: return
                val phoneNumber = meta.getPhoneNumber() ?: return
                val providerLogoUrl = meta.getMobilesPaymentIconUrl()
                // Falls back to collapsed when no flag was stored.
                val showExpanded = preferences.getBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, false)

                showModel(MobilesPaymentViewModel(balance, phoneNumber, providerLogoUrl, showExpanded))
            }
        }
    }

    private fun showModel(model: MobilesPaymentViewModel) {
        view.show(model)
        getAnalytics().onMobilesViewShown(
            getPlace(),
            getAnchor(),
            getAccount(),
            getStatFolderName()
        )
    }

    override fun onExpandContentClicked() {
        if (view.isContentExpanded()) {
            collapseContent()
        } else {
            expandContent()
        }
    }

    private fun expandContent() {
        view.showAdditionalContent()
        getAnalytics().onMobilesViewExpanded(getPlace(), getAnchor(), getAccount(), getStatFolderName())
    }

    private fun collapseContent() {
        view.hideAdditionalContent()
        getAnalytics().onMobilesViewCollapsed(getPlace(), getAnchor(), getAccount(), getStatFolderName())
    }

    override fun onPayButtonClicked() {
        // Without meta no payment starts, but the click is still reported below.
        getMailPaymentsMeta()?.let { startPayment(it) }
        getAnalytics().onMobilesViewRefillButtonClicked(
            getPlace(),
            getAnchor(),
            getAccount(),
            getStatFolderName()
        )
    }

    override fun isSkinSupported(skin: String): Boolean {
        // Only the mobile payments skin is accepted.
        return skin == PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin
    }

    override fun restoreState(state: Bundle) {
        preferences.putBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, state.getBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, false))
    }

    override fun saveState(out: Bundle) {
        // The live height is read only while the plate is on screen; otherwise the last stored
        // flag is kept. For example, an expanded plate saves true, restoreState writes true back,
        // and the plate reopens at wrap-content height.
        if (view.isPlateShown()) {
            preferences.putBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, view.isContentExpanded())
        }
        out.putBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, preferences.getBoolean(IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA, false))
    }

    companion object {
        private const val IS_MOBILES_PAYMENT_VIEW_CONTENT_EXPANDED_EXTRA = "extra_is_mobiles_payment_view_content_expanded"
    }
}
