/*
 * Turns a fines payment record (MailPaymentsMeta) into a FinesViewModel for a plate in the mails
 * list, and handles its pay action. provideViewModel first stores the meta in the base presenter,
 * then builds the model. Building it takes a primary text, picks one secondary line by a fixed
 * priority of fields, and shows the discount amount instead of the full amount while a discount is
 * still valid. On a pay click the presenter logs analytics, tries in-app payment, and falls back
 * to opening the payment URL; whether the plate shows at all depends on the payments config.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal open class FinesPlatePresenterImpl(
    private val viewContract: FinesPlatePresenter.View,
    dataManager: DataManager,
    closePlateDelegate: ClosePlateDelegate,
    configuration: Configuration,
    analytics: MailAppAnalytics,
    googlePayHelper: GooglePayHelper,
    platesNavigator: PlatesNavigator,
    interactorFactory: InteractorFactory
) : BasePaymentsPlatePresenterImpl<FinesViewModel>(
    dataManager,
    closePlateDelegate,
    configuration,
    analytics,
    googlePayHelper,
    platesNavigator,
    interactorFactory
), FinesPlatePresenter {

    /**
     * Treats the string as epoch seconds, multiplies by 1000 for Date's milliseconds and formats
     * it as day, short month and year in the default locale, then strips every dot so that
     * abbreviated months print without one. Null or blank gives "". toLong throws on text that is
     * not a number, so each caller here checks the value first.
     */
    private fun formatDate(dateInSeconds: String?): String {
        return if (dateInSeconds.isNullOrBlank()) {
            ""
        } else {
            SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
                .format(Date(dateInSeconds.toLong() * 1000))
                .replace(".", "")
        }
    }

    private fun buildPrimaryText(meta: MailPaymentsMeta): String {
        // Description first, title if the description is blank or null, otherwise "". For example,
        // description "  " with title "Fine" gives "Fine", and both null gives "".
        return meta.description?.let { originalText -> originalText.ifBlank { meta.title } } ?: meta.title ?: ""
    }

    /**
     * Only the first matching branch is used, in this order: car number, driver license, CTC
     * number, violation date, resolution number, valid discount, pay-until date, then an empty
     * line.
     */
    private fun buildSecondaryLine(meta: MailPaymentsMeta): FinesViewModel.SecondaryLine {
        return when {
            !meta.carNumber.isNullOrBlank() -> {
                // With a numeric violation date the line shows the lowercased car number and then
                // the date; otherwise a car-number label comes first and the number second.
                if (meta.violationDate.isDigitsOnly()) {
                    FinesViewModel.SecondaryLine(
                        firstPart = FinesViewModel.Text(
                            text = meta.carNumber?.lowercase(Locale.getDefault()) ?: "",
                            isCarNumber = true
                        ),
                        secondPart = FinesViewModel.Text(
                            text = formatDate(meta.violationDate)
                        )
                    )
                } else {
                    FinesViewModel.SecondaryLine(
                        firstPart = FinesViewModel.Text(viewContract.getString(R.string.mails_list_fines_car_number)),
                        secondPart = FinesViewModel.Text(
                            text = meta.carNumber?.lowercase(Locale.getDefault()) ?: "",
                            isCarNumber = true
                        )
                    )
                }
            }
            // The !! cannot fail because the branch condition already ruled out null; the same
            // holds for the CTC and resolution branches.
            !meta.driverLicense.isNullOrBlank() -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(R.string.mails_list_fines_license_template, meta.driverLicense!!)
                )
            )
            !meta.ctcNumber.isNullOrBlank() -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(R.string.mails_list_fines_ctc_template, meta.ctcNumber!!)
                )
            )
            // Reached only when there is no car number, license or CTC, so the date then stands
            // alone with its own template.
            meta.violationDate.isDigitsOnly() -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(
                        R.string.mails_list_fines_violation_date_template,
                        formatDate(meta.violationDate)
                    )
                )
            )
            !meta.resolutionNumber.isNullOrBlank() -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(R.string.mails_list_fines_resolution_number_template, meta.resolutionNumber!!)
                )
            )
            // Reached only when all the fields above are absent; createViewModel checks the
            // discount on its own to choose the amount.
            isDiscountAvailable(meta) -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(
                        R.string.mails_list_fines_pay_until_with_discount_template,
                        formatDate(meta.discountDate)
                    )
                )
            )
            meta.payUntilDate.isDigitsOnly() -> FinesViewModel.SecondaryLine(
                FinesViewModel.Text(
                    viewContract.getString(
                        R.string.mails_list_fines_pay_until_template,
                        formatDate(meta.payUntilDate)
                    )
                )
            )
            else -> FinesViewModel.SecondaryLine(FinesViewModel.Text(""))
        }
    }

    /**
     * A discount counts only if its amount has a non-zero digit, its date is not blank and that
     * date is still ahead. For example, amount "0.00" fails and amount "150" with a past date
     * fails.
     */
    private fun isDiscountAvailable(meta: MailPaymentsMeta): Boolean {
        return meta
            .let {
                it.discountAmount.hasNonZeroDigit() &&
                    !it.discountDate.isNullOrBlank() &&
                    it.discountDate!!.isInFuture()
            }
    }

    /**
     * True if any character is a digit from 1 to 9; null or all-zero text such as "000" gives
     * false.
     */
    private fun String?.hasNonZeroDigit(): Boolean {
        return this?.any { c -> c.isDigit() && Character.getNumericValue(c) > 0 } ?: false
    }

    /**
     * Compares the current time in epoch seconds with this value; text that does not parse as a
     * Long counts as not in the future.
     */
    private fun String.isInFuture(): Boolean {
        // divide by 1000 because the timestamp is in seconds
        return try {
            System.currentTimeMillis() / 1000 < this.toLong()
        } catch (e: NumberFormatException) {
            false
        }
    }

    /**
     * Null and blank give false, as do "-5" and "12.3", so formatDate only receives plain digit
     * strings from the callers that use this check.
     */
    private fun String?.isDigitsOnly(): Boolean {
        return if (this.isNullOrBlank()) {
            false
        } else {
            this.all { it.isDigit() }
        }
    }


    /**
     * The meta must be stored before the model is built, because later calls that read
     * getCurrentMeta, such as the map URLs in the map subclass, rely on it.
     */
    override fun provideViewModel(meta: MailPaymentsMeta): FinesViewModel {
        setCurrentMeta(meta)
        return createViewModel(meta)
    }

    public override fun onPayClicked(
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
        // The click is logged before the payment attempt, whichever path follows.
        getAnalytics().onMailsListPayButtonClicked(getPlateSource(), messageId, skin, merchant, status)
        // The URL is opened only when in-app payment reports that it was not handled.
        if (!tryPayInApp(merchant, receiver, amount, paymentUrl, skin, messageId, threadId, folderId, metaType, subject, dateInSeconds)) {
            openPaymentUrl(paymentUrl, skin)
        }
    }

    override fun getTransactionInfo() = MailItemTransactionCategory.FEES.toTransactionInfo()

    /**
     * All three config checks must pass: the fines plate is enabled, and the merchant is allowed
     * and not also forbidden.
     */
    override fun isPlateAvailable(meta: MailPaymentsMeta): Boolean {
        return getPaymentsConfig().isPlateEnabled(PayFromLetterPlate.FINES_VIEW)
                && getPaymentsConfig().isMerchantAllowed(meta.merchant)
                && !getPaymentsConfig().isMerchantForbidden(meta.merchant)
    }

    /**
     * Matches only the plain fines skin; the with-map plate reports that skin with "_with_map"
     * appended.
     */
    override fun isKnownSkin(skin: String): Boolean {
        return PayFromLetterPlate.FINES_VIEW.skin == skin
    }

    /**
     * Open so that the map variant can reuse this result and replace only the map flag.
     */
    protected open fun createViewModel(meta: MailPaymentsMeta): FinesViewModel {
        val primarySecondaryLineText: String = buildPrimaryText(meta)
        val secondaryLine = buildSecondaryLine(meta)

        return FinesViewModel(
            primaryLineText = primarySecondaryLineText,
            secondaryLine = secondaryLine,
            paymentStatus = meta.status,
            amount = if (isDiscountAvailable(meta)) meta.discountAmount!! else meta.amount!!,
            isMapPresented = false // to be overridden in FinesPlateWithMapPresenterImpl
        )
    }
}
