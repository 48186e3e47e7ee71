/*
 * Builds the payment plate delegates of a thread's header. Each delegate is fixed to
 * PlaceOfShowing.INSIDE_THREAD and handed the shared presenter factory. Each create method takes
 * the view owner before the plate owner, but passes them to the delegate plate owner first. The
 * receipt delegate also gets an asserter built from the AsserterConfigFactory located for the
 * activity. The statement statuses delegate takes a ThreadMessagesHost as its plate owner instead
 * of a PlateOwner.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import androidx.fragment.app.FragmentActivity
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.ui.fragments.mailbox.mutations.ThreadMessagesHost
import ru.pelraro.ui.fragments.mailbox.plates.statementStatuses.StatementStatusesDelegate
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.asserter.core.AsserterFactory
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate.PlateOwner
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate.PlateViewOwner
import ru.pelraro.ui.fragments.mailbox.plates.abandonedCart.AbandonedCartViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate
import ru.pelraro.utils.Locator

/**
 * The payment plates of a thread's header, in the thread's order: Moneta, abandoned cart, fines,
 * mobile refill, receipt.
 */
class ThreadPlateDelegatesFactory {

    /**
     * Same five arguments as the fines and mobile refill plates; only the delegate class differs.
     */
    fun createSecondPlate(plateViewsOwner: PlateViewOwner, plateOwner: PlateOwner, activity: FragmentActivity,
        providerPresenterFactory: PaymentPlatesPresenterFactory): AbstractPlateDelegate =
        AbandonedCartViewDelegate(plateOwner, plateViewsOwner, activity, PlaceOfShowing.INSIDE_THREAD, providerPresenterFactory)

    /**
     * Only the Moneta plate also takes a message category provider, passed between the place of
     * showing and the presenter factory.
     */
    fun createFirstPlate(
        plateViewsOwner: PlateViewOwner,
        plateOwner: PlateOwner,
        activity: FragmentActivity,
        transactionCategoryProvider: MonetaViewDelegate.MessageCategoryProvider,
        providerPresenterFactory: PaymentPlatesPresenterFactory
    ): AbstractPlateDelegate = MonetaViewDelegate(
        plateOwner, plateViewsOwner, activity, PlaceOfShowing.INSIDE_THREAD, transactionCategoryProvider, providerPresenterFactory
    )

    /**
     * The owners are swapped on the way in, like the other plates: the view owner is taken first
     * but passed second.
     */
    fun createThirdPlate(plateViewsOwner: PlateViewOwner, plateOwner: PlateOwner, activity: FragmentActivity,
        providerPresenterFactory: PaymentPlatesPresenterFactory): AbstractPlateDelegate =
        FinesViewDelegate(plateOwner, plateViewsOwner, activity, PlaceOfShowing.INSIDE_THREAD, providerPresenterFactory)

    /** The receipt plate opens the receipt's attachment through [context] and reports broken links to the asserter. */
    fun createFifthPlate(
        plateViewsOwner: PlateViewOwner,
        plateOwner: PlateOwner,
        activity: FragmentActivity,
        context: ReceiptViewDelegate.AttachOwner,
        providerPresenterFactory: PaymentPlatesPresenterFactory
    ): AbstractPlateDelegate = ReceiptViewDelegate(
        plateOwner, plateViewsOwner, activity, PlaceOfShowing.INSIDE_THREAD, context, providerPresenterFactory,
        AsserterFactory.create(Locator.locate(activity, AsserterConfigFactory::class.java).createConfig("ReceiptViewDelegate"))
    )

    /**
     * The fourth plate is the mobile refill, built exactly like the second and third apart from
     * its delegate class.
     */
    fun createFourthPlate(plateViewsOwner: PlateViewOwner, plateOwner: PlateOwner, activity: FragmentActivity,
        providerPresenterFactory: PaymentPlatesPresenterFactory): AbstractPlateDelegate =
        MobilesPaymentViewDelegate(plateOwner, plateViewsOwner, activity, PlaceOfShowing.INSIDE_THREAD, providerPresenterFactory)

    /** The statuses of the thread's statement, read from [plateOwner]'s meta and shown in [plateViewsOwner]. */
    @Suppress("UNUSED_PARAMETER")
    fun createStatementStatusesDelegate(analytics: MailAppAnalytics, activity: FragmentActivity, plateViewsOwner: PlateViewOwner,
        plateOwner: ThreadMessagesHost, configuration: Configuration, navigator: Navigator): StatementStatusesDelegate =
        StatementStatusesDelegate(activity, plateViewsOwner, plateOwner)
}
