package ru.pelraro.ui.fragments.mailbox

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.LinearLayout
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.asserter.core.AsserterFactory
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.march.viewmodel.ViewModelObtainer
import ru.pelraro.permissions.PermissionInteractor
import ru.pelraro.ui.RequestCode
import ru.pelraro.ui.fragments.mailbox.mailview.viewmodel.MailViewViewModel
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.FragmentPaymentPlatesDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.abandonedCart.AbandonedCartViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.calendar.CalendarDelegatesFactory
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.Locator

/**
 * The plates of a read mail: the five payment plates (Moneta, abandoned cart, fines, mobile refill, receipt, for
 * [PlaceOfShowing.READ_MAIL]) and the calendar-event plate. [platesHost] answers them from the loaded mail's metas;
 * the fragment hosts their views (the drop-down plates and the event in the header's notice container, the
 * redesigned plate in its payment container). Each plate shows when the loaded mail's meta is its own and is
 * taken away otherwise; their state is saved and restored with the fragment's and released with its view.
 */
class MailViewPlatesDelegate(
    private val fragment: MailViewFragment,
    private val viewModel: MailViewViewModel,
    calendarDelegatesFactory: CalendarDelegatesFactory,
    private val viewModelObtainer: ViewModelObtainer,
    private val configuration: Configuration,
    private val analytics: MailAppAnalytics,
    private val analyticsKt: MailAnalyticsKt,
    private val preferences: SharedPreferences,
    private val platesHost: AbstractPlateDelegate.PlateOwner,
    private val paymentPlatesDelegate: FragmentPaymentPlatesDelegate<MailViewFragment>?,
    private val logger: Logger,
    private val permissionInteractor: PermissionInteractor,
    private val dataManager: CommonDataManager,
) {
    private val activity = fragment.requireActivity()

    private val paymentPlatesLazy = lazy {
        val factory = PaymentPlatesPresenterFactory.create(activity, InteractorObtainers.from(fragment))
        val category = object : MonetaViewDelegate.MessageCategoryProvider {
            override fun getMessageCategory() = fragment.mailMessageContent?.mailCategory ?: MailItemTransactionCategory.FINANCE
        }
        val asserter = AsserterFactory.create(Locator.locate(activity, AsserterConfigFactory::class.java).createConfig("ReceiptViewDelegate"))
        listOf<AbstractPlateDelegate>(
            MonetaViewDelegate(platesHost, fragment, activity, PlaceOfShowing.READ_MAIL, category, factory),
            AbandonedCartViewDelegate(platesHost, fragment, activity, PlaceOfShowing.READ_MAIL, factory),
            FinesViewDelegate(platesHost, fragment, activity, PlaceOfShowing.READ_MAIL, factory),
            MobilesPaymentViewDelegate(platesHost, fragment, activity, PlaceOfShowing.READ_MAIL, factory),
            ReceiptViewDelegate(platesHost, fragment, activity, PlaceOfShowing.READ_MAIL, fragment, factory, asserter),
        )
    }
    private val paymentPlates by paymentPlatesLazy

    private val eventPlate = calendarDelegatesFactory.createMLEventDelegate(activity, platesHost, fragment, configuration, logger)

    fun getMailPaymentsMeta(): MailPaymentsMeta? = platesHost.getMailPaymentsMeta()

    /** The fragment adds the plates to its notice container itself (as their [AbstractPlateDelegate.PlateViewOwner]). */
    @Suppress("UNUSED_PARAMETER")
    fun setNoticeContainer(container: LinearLayout) = Unit

    /** The mail's content loaded (again): each plate is built from its metas, or taken away. */
    fun onMailLoaded() {
        paymentPlates.forEach { it.onInfoChanged() }
        eventPlate.onInfoChanged()
    }

    fun onRequestResult(requestCode: RequestCode, resultCode: Int, data: Intent?) {
        logger.d("result $requestCode: $resultCode")
    }

    /** The mail failed to load: no plate stays. */
    fun reset() {
        removePlates()
    }

    fun restoreState(state: Bundle) {
        paymentPlates.forEach { it.restoreState(state) }
    }

    fun saveState(state: Bundle) {
        if (paymentPlatesLazy.isInitialized()) {
            paymentPlates.forEach { it.saveState(state) }
        }
    }

    fun release() {
        removePlates()
    }

    private fun removePlates() {
        if (paymentPlatesLazy.isInitialized()) {
            paymentPlates.forEach { it.release() }
        }
        eventPlate.remove()
    }
}
