/*
 * Decides what a mail list payment plate shows and what its pay button does, based on the meta's
 * skin. createViewModel stores the meta as current in the base presenter and derives the primary
 * text, ellipsis, button label, paid flag and optional preview URL. getTransactionInfo and
 * getMobilesPaymentUrl read that stored meta, so their results follow the last createViewModel
 * call. Strings are resolved through the View. Pay clicks are logged, then tried in-app, with a
 * URL fallback that Mos.ru overrides to use the browser.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments

import com.my.mail.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.logic.content.toTransactionInfo
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.BasePaymentsPlatePresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

open class PaymentsPlatePresenterImpl(
    private val view: PaymentsPlatePresenter.View,
    dataManager: DataManager,
    closePlateDelegate: ClosePlateDelegate,
    configuration: Configuration,
    analytics: MailAppAnalytics,
    googlePayHelper: GooglePayHelper,
    platesNavigator: PlatesNavigator,
    interactorFactory: InteractorFactory
) : BasePaymentsPlatePresenterImpl<PaymentsViewModel>(dataManager, closePlateDelegate, configuration, analytics, googlePayHelper, platesNavigator, interactorFactory),
    PaymentsPlatePresenter {

    override fun createViewModel(meta: MailPaymentsMeta): PaymentsViewModel {
        // Must come first so later icon lookups from the plate refer to this meta.
        setCurrentMeta(meta)
        return PaymentsViewModel(
            primaryText = getPrimaryText(meta),
            ellipsize = getEllipsize(meta),
            payButtonText = getPaymentText(meta),
            isPaid = meta.status,
            previewImageUrl = if (getPaymentsConfig().isPreviewImageEnabled) {
                meta.previewImageUrl
            } else null
        )
    }

    override fun payFromLetter(
        messageId: String,
        threadId: String?,
        folderId: Long,
        skin: String,
        merchant: String,
        receiver: String?,
        amount: String?,
        status: String,
        paymentUrl: String,
        metaType: MailPaymentsMeta.Type,
        subject: String,
        dateInSeconds: String
    ) {
        // The click is logged before either payment path runs, so it is recorded even when in-app
        // payment fails.
        getAnalytics().onMailsListPayButtonClicked(getPlateSource(), messageId, skin, merchant, status)
        with(this) {
            // When in-app payment is not handled (false), the payment URL is opened instead.
            if (!tryPayInApp(
                    merchant,
                    receiver,
                    amount,
                    paymentUrl,
                    skin,
                    messageId,
                    threadId,
                    folderId,
                    metaType,
                    subject,
                    dateInSeconds
            )) {
                openPaymentUrl(paymentUrl, skin)
            }
        }
    }

    /**
     * Each of the five known skins has its own text builder; any other skin yields null, which
     * hides the primary line.
     */
    private fun getPrimaryText(meta: MailPaymentsMeta): String? {
        return when (meta.skin) {
            PayFromLetterPlate.RECEIPT_VIEW.skin -> getReceiptText(meta)
            PayFromLetterPlate.ABANDONED_CART_VIEW.skin -> getAbandonedCartTitle(meta)
            PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin -> getMobilesPaymentMessage(meta)
            PayFromLetterPlate.MONETA.skin -> getMonetaDescription(meta)
            PayFromLetterPlate.MOS_RU.skin -> getMosRuDescription(meta)
            else -> null
        }
    }

    /**
     * Moneta and Mos.ru descriptions are cut at the end; every other skin is cut in the middle.
     */
    private fun getEllipsize(meta: MailPaymentsMeta): PaymentsViewModel.Ellipsize =
        if (meta.skin == PayFromLetterPlate.MONETA.skin ||
            meta.skin == PayFromLetterPlate.MOS_RU.skin
        ) PaymentsViewModel.Ellipsize.END
        else PaymentsViewModel.Ellipsize.MIDDLE

    private fun getReceiptText(meta: MailPaymentsMeta) = with(meta) {
        val service = period
        val payer = payer
        // Priority is receipt title, then period, then payer, then plain title, so a blank receipt
        // title with period "May" uses the period template.
        when {
            !receiptTitle.isNullOrBlank() -> receiptTitle
            !service.isNullOrBlank() -> view.getString(R.string.receipt_view_period_with_template, service)
            !payer.isNullOrBlank() -> view.getString(R.string.receipt_view_payer_with_template, payer)
            else -> title
        }
    }

    private fun getAbandonedCartTitle(meta: MailPaymentsMeta) = with(meta) {
        // The title wins; otherwise the receiver is shown as an order number; with neither, the
        // line is hidden.
        when {
            !title.isNullOrBlank() -> title
            !receiver.isNullOrBlank() -> view.getString(R.string.abandoned_cart_view_order_number_template, receiver)
            else -> null
        }
    }

    /**
     * True when any character is a digit, so "100 rub" passes and "free" does not.
     */
    private fun containsDigit(amount: String): Boolean = amount.any { it.isDigit() && it.code > 0 }

    private fun getMobilesPaymentMessage(meta: MailPaymentsMeta) = with(meta) {
        when {
            // The message is built only when the phone number and refill amount are present and
            // the amount contains a digit; otherwise the line is hidden.
            !phoneNumber.isNullOrBlank() && !refillAmount.isNullOrBlank() && containsDigit(refillAmount!!) ->
                view.getString(R.string.mobiles_payment_plate_message_template, phoneNumber, refillAmount)
            else -> null
        }
    }

    /**
     * Joins the header and detail values with ", ", and the counter prevents a leading separator.
     * Header "H" with details "1" and "2" gives "H, 1, 2"; a blank header gives "1, 2"; with
     * nothing at all the result is "".
     */
    private fun getMonetaDescription(meta: MailPaymentsMeta): String {
        val description = StringBuilder()
        var counter = 0
        if (!meta.header.isNullOrBlank()) {
            description.append(meta.header)
            counter++
        }
        for (value in meta.details.values) {
            if (counter > 0) description.append(", ")
            description.append(value)
            counter++
        }
        return description.toString()
    }

    /**
     * Unlike Moneta, the header is not included here.
     */
    private fun getMosRuDescription(meta: MailPaymentsMeta): String =
        meta.details.values.joinToString(", ")

    private fun isMobilesPayment(meta: MailPaymentsMeta): Boolean =
        meta.skin == PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin

    private fun isMonetaOrMosRu(meta: MailPaymentsMeta): Boolean {
        return meta.skin == PayFromLetterPlate.MONETA.skin || meta.skin == PayFromLetterPlate.MOS_RU.skin
    }

    /**
     * Receipt, mobile, Moneta and Mos.ru map to the finance icon and abandoned cart to the order
     * icon; with no current meta or an unknown skin this returns null.
     */
    override fun getTransactionInfo(): MailItemTransactionCategory.TransactionInfo? {
        val skin = getCurrentMeta()?.skin
        return when (skin) {
            PayFromLetterPlate.RECEIPT_VIEW.skin,
            PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin,
            PayFromLetterPlate.MONETA.skin,
            PayFromLetterPlate.MOS_RU.skin -> MailItemTransactionCategory.FINANCE.toTransactionInfo()
            PayFromLetterPlate.ABANDONED_CART_VIEW.skin -> MailItemTransactionCategory.ORDER.toTransactionInfo()
            else -> null
        }
    }

    /**
     * A URL is returned only when the current meta uses the mobile payment skin.
     */
    override fun getMobilesPaymentUrl(): String? = if (getCurrentMeta()?.skin == PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin)
        getCurrentMeta()?.mobilesPaymentIconUrl
    else null

    /**
     * Mobile payments always have a preview; Moneta and Mos.ru have one only with a non-blank
     * header, and other skins never do.
     */
    override fun hasPreview(meta: MailPaymentsMeta): Boolean {
        if (isMobilesPayment(meta)) {
            return true
        }
        return !meta.header.isNullOrBlank() && isMonetaOrMosRu(meta)
    }

    /**
     * Every check must pass: the skin maps to a known plate, that plate is enabled, and the
     * merchant is allowed and not forbidden.
     */
    override fun isPlateAvailable(meta: MailPaymentsMeta): Boolean {
        val skin = PayFromLetterPlate.from(meta.skin)
        return skin != null && getPaymentsConfig().isPlateEnabled(skin) &&
                getPaymentsConfig().isMerchantAllowed(meta.merchant) && !getPaymentsConfig().isMerchantForbidden(meta.merchant)
    }

    /**
     * Accepts exactly the five skins that getPrimaryText handles.
     */
    override fun isKnownSkin(skin: String): Boolean =
        skin == PayFromLetterPlate.RECEIPT_VIEW.skin || skin == PayFromLetterPlate.ABANDONED_CART_VIEW.skin
                || skin == PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin || skin == PayFromLetterPlate.MONETA.skin ||
                skin == PayFromLetterPlate.MOS_RU.skin

    private fun getPaymentText(meta: MailPaymentsMeta) = with(meta) {
        when {
            // The mobile refill label takes precedence over any amount; otherwise the amount is
            // shown when present, or a generic pay label.
            meta.skin == PayFromLetterPlate.MOBILES_PAYMENT_VIEW.skin -> view.getString(R.string.mobiles_payment_view_refill)
            !amount.isNullOrBlank() -> view.getString(R.string.mails_list_payment_plate_pay_text, amount)
            else -> view.getString(R.string.pay_action)
        }
    }

    override fun openPaymentUrl(paymentUrl: String, skin: String) {
        // Mos.ru payments open in the browser through the navigator; every other skin uses the
        // base behaviour.
        if (skin == PayFromLetterPlate.MOS_RU.skin) {
            platesNavigator.openInBrowser(paymentUrl)
        } else {
            super.openPaymentUrl(paymentUrl, skin)
        }
    }
}
