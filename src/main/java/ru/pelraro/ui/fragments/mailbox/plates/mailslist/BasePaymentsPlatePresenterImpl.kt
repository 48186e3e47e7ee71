package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

/**
 * What the mails-list payment plate presenters share: the plates' configuration section, the
 * meta of the plate being bound, whether a mail gets a plate, and paying in the app with the
 * payment page as the fallback.
 */
abstract class BasePaymentsPlatePresenterImpl<VM>(
    protected val dataManager: DataManager,
    private val closePlateDelegate: ClosePlateDelegate,
    configuration: Configuration,
    private val analytics: MailAppAnalytics,
    private val googlePayHelper: GooglePayHelper,
    protected val platesNavigator: PlatesNavigator,
    protected val interactorFactory: InteractorFactory
) {

    private val paymentsConfig = configuration.mailsListPaymentPlatesConfig

    private var currentMeta: MailPaymentsMeta? = null

    protected fun getPaymentsConfig(): Configuration.MailsListPaymentPlatesConfig = paymentsConfig

    protected fun getAnalytics(): MailAppAnalytics = analytics

    /** The source the pay clicks are reported under. */
    protected fun getPlateSource(): String = "mails_list"

    protected fun getCurrentMeta(): MailPaymentsMeta? = currentMeta

    protected fun setCurrentMeta(meta: MailPaymentsMeta) {
        currentMeta = meta
    }

    abstract fun getTransactionInfo(): MailItemTransactionCategory.TransactionInfo?

    protected abstract fun isKnownSkin(skin: String): Boolean

    protected abstract fun isPlateAvailable(meta: MailPaymentsMeta): Boolean

    /** Whether the plate has something to show besides the amount. */
    protected open fun hasPreview(meta: MailPaymentsMeta): Boolean = false

    /**
     * A mail gets a plate when its skin is this presenter's, the configuration lets the plate and
     * the merchant through, the plate has an amount or a preview to show, and the user has not
     * closed it.
     */
    open fun isPaymentAllowed(meta: MailPaymentsMeta, messageId: String, threadId: String?): Boolean =
        isKnownSkin(meta.skin) && isPlateAvailable(meta) && (!meta.amount.isNullOrBlank() || hasPreview(meta)) &&
                !closePlateDelegate.isPlateClosed(messageId, threadId)

    /**
     * Pays in the app; false when that is not possible, and the caller opens the payment page.
     */
    protected fun tryPayInApp(
        merchant: String,
        receiver: String?,
        amount: String?,
        paymentUrl: String,
        skin: String,
        messageId: String,
        threadId: String?,
        folderId: Long,
        metaType: MailPaymentsMeta.Type,
        subject: String,
        dateInSeconds: String
    ): Boolean = googlePayHelper.startPayment(merchant, amount, messageId)

    protected open fun openPaymentUrl(paymentUrl: String, skin: String) {
        platesNavigator.openPaymentPage(paymentUrl)
    }
}
