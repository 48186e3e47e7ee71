package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.my.mail.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * What the plates of an opened mail share: the mail's payment meta, its payment state, paying
 * (Google Pay first, else the payment page) and the links about the payment.
 */
abstract class AbstractPlatePresenter(
    private val context: Context,
    private val infoProvider: PlatePresenter.InfoProvider,
    private val googlePayHelper: GooglePayHelper,
    private val placeOfShowing: PlaceOfShowing,
    private val platesNavigator: PlatesNavigator,
    private val interactorFactory: InteractorFactory
) : AbstractPlateDelegate.Presenter {

    /** The plates' state kept between openings of a mail. */
    class Preferences(private val preferences: SharedPreferences) {
        fun getBoolean(key: String, defValue: Boolean): Boolean = preferences.getBoolean(key, defValue)

        fun putBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }
    }

    protected val preferences = Preferences(context.getSharedPreferences("payment_plates", Context.MODE_PRIVATE))

    fun getMailPaymentsMeta(): MailPaymentsMeta? = infoProvider.getMailPaymentsMeta()

    protected fun getAnalytics(): MailAppAnalytics = MailAppDependencies.analytics(context)

    protected fun getPlace(): String = placeOfShowing.name.lowercase()

    protected fun getAnchor(): String = getMailPaymentsMeta()?.merchant.orEmpty()

    protected fun getAccount(): String = infoProvider.getAccountName().orEmpty()

    protected fun getStatFolderName(): String = infoProvider.getFolderId().toString()

    protected fun getNavigator(): PlatesNavigator = platesNavigator

    /** A plate of this skin with somewhere to pay. */
    open fun isPayable(meta: MailPaymentsMeta): Boolean = isSkinSupported(meta.skin) && !meta.paymentUrl.isNullOrBlank()

    protected open fun getPayButtonTextRes(meta: MailPaymentsMeta): Int = R.string.pay_action

    override fun canShowPlate(meta: MailPaymentsMeta): Boolean = isPayable(meta)

    /** The state the server gave the payment: D unpaid (the pay button), A awaiting, S paid. */
    protected fun getPaymentStatus(meta: MailPaymentsMeta): PlatePaymentStatus = when (meta.status) {
        MailPaymentsMeta.Status.S -> PlatePaymentStatus.Success
        MailPaymentsMeta.Status.A -> PlatePaymentStatus.Awaiting
        else -> PlatePaymentStatus.Default(PlatePaymentStatus.ActionView.TraditionalPayButton(getPayButtonTextRes(meta)))
    }

    /** A paid bill's receipt is on its payment page. */
    protected fun hasPaymentReceipt(meta: MailPaymentsMeta): Boolean =
        meta.status == MailPaymentsMeta.Status.S && !meta.paymentUrl.isNullOrBlank()

    protected fun toggleContent(view: AbstractPlateDelegate.ExpandableView) {
        if (view.isContentExpanded()) view.hideAdditionalContent() else view.showAdditionalContent()
    }

    /** Asks the server again for the mail: the plate is built again from its answer (a bill paid meanwhile as paid). */
    protected fun updatePaymentStatus() = infoProvider.refreshContent()

    protected fun startPayment(meta: MailPaymentsMeta) {
        if (!googlePayHelper.startPayment(meta.merchant, meta.amount, infoProvider.getCurrentMailId())) {
            platesNavigator.openPaymentPage(meta.paymentUrl)
        }
    }

    open fun onPayButtonClicked() {
        getMailPaymentsMeta()?.let { startPayment(it) }
    }

    open fun onGooglePayClicked() = onPayButtonClicked()

    open fun onFindOutMoreAboutPaymentClicked() {
        getMailPaymentsMeta()?.let { platesNavigator.openInBrowser(it.paymentUrl) }
    }

    open fun onShowPaymentReceiptClicked() {
        getMailPaymentsMeta()?.let { platesNavigator.openPaymentPage(it.paymentUrl) }
    }

    override fun onViewReady(isActualShowing: Boolean) {
    }

    override fun onViewClosed() {
    }

    override fun restoreState(state: Bundle) {
    }

    override fun saveState(out: Bundle) {
    }
}
