/*
 * Builds each plate presenter from a view plus the dependencies this factory holds, so callers
 * pass only what belongs to one plate. Presenters shown inside a mail also take an info provider,
 * a context and the place of showing; they get the Google Pay helper, interactor factory and
 * navigator from here. The mails-list presenters for payments and for fines with a map take only a
 * view. They also get the data manager, close-plate delegate, configuration and analytics. The
 * companion's create wires one factory from an activity and an interactor obtainer.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import androidx.fragment.app.FragmentActivity
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.MailAppDependencies
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.dependencies.BaseModuleEntryPoint
import ru.pelraro.config.Configuration
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.interactor.InteractorFactoryCreator
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.march.interactor.InteractorObtainer
import ru.pelraro.ui.fragments.InteractorAccessor
import ru.pelraro.ui.fragments.mailbox.plates.abandonedCart.AbandonedCartViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.abandonedCart.AbandonedCartViewPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegateImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlateWithMapPresenter
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesPlateWithMapPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsPlatePresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment.MobilesPaymentViewPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigatorImpl
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewPresenterImpl

/**
 * Makes the payment plates' presenters, of an opened mail and of the mails list, with what they
 * share: the data manager, the configuration, analytics, Google Pay and the plates' navigator.
 */
class PaymentPlatesPresenterFactory(
    private val dataManager: DataManager,
    private val closePlateDelegate: ClosePlateDelegate,
    private val configuration: Configuration,
    private val analytics: MailAppAnalytics,
    private val googlePayHelper: GooglePayHelper,
    private val platesNavigator: PlatesNavigator,
    private val interactorFactory: InteractorFactory
) {

    /**
     * Constructor order differs from the base presenter's. Here the Google Pay helper comes before
     * the context, and the navigator goes last, after the interactor factory.
     */
    fun createAbandonedCartViewPresenter(
        view: AbandonedCartViewPresenter.View, infoProvider: PlatePresenter.InfoProvider, context: Context, placeOfShowing: PlaceOfShowing
    ): AbandonedCartViewPresenter =
        AbandonedCartViewPresenterImpl(view, infoProvider, googlePayHelper, context, placeOfShowing, interactorFactory, platesNavigator)

    /**
     * Takes the same arguments as the abandoned cart presenter, in the same order.
     */
    fun createFinesViewPresenter(
        view: FinesViewPresenter.View, infoProvider: PlatePresenter.InfoProvider, context: Context, placeOfShowing: PlaceOfShowing
    ): FinesViewPresenter =
        FinesViewPresenterImpl(view, infoProvider, googlePayHelper, context, placeOfShowing, interactorFactory, platesNavigator)

    /**
     * Same arguments and order as the abandoned cart and fines presenters.
     */
    fun createMobilesPaymentPresenter(
        view: MobilesPaymentViewPresenter.View, infoProvider: PlatePresenter.InfoProvider, context: Context, placeOfShowing: PlaceOfShowing
    ): MobilesPaymentViewPresenter =
        MobilesPaymentViewPresenterImpl(view, infoProvider, googlePayHelper, context, placeOfShowing, interactorFactory, platesNavigator)

    /**
     * Only the Moneta presenter takes a category provider, passed right after the info provider.
     */
    fun createMonetaViewPresenter(
        view: MonetaViewPresenter.View,
        infoProvider: PlatePresenter.InfoProvider,
        categoryProvider: MonetaViewPresenter.CategoryProvider,
        context: Context,
        placeOfShowing: PlaceOfShowing
    ): MonetaViewPresenter = MonetaViewPresenterImpl(
        view, infoProvider, categoryProvider, googlePayHelper, context, placeOfShowing, interactorFactory, platesNavigator
    )

    /**
     * The receipt presenter takes the receipt's own info provider type instead of
     * PlatePresenter.InfoProvider.
     */
    fun createReceiptPresenter(
        view: ReceiptViewPresenter.View, infoProvider: ReceiptViewPresenter.ReceiptInfoProvider, context: Context, placeOfShowing: PlaceOfShowing
    ): ReceiptViewPresenter =
        ReceiptViewPresenterImpl(view, infoProvider, googlePayHelper, context, placeOfShowing, interactorFactory, platesNavigator)

    /**
     * Both mails-list presenters get the same shared data manager, close-plate delegate,
     * configuration and analytics, in the same argument order.
     */
    fun createPaymentsPresenter(view: PaymentsPlatePresenter.View): PaymentsPlatePresenter = PaymentsPlatePresenterImpl(
        view, dataManager, closePlateDelegate, configuration, analytics, googlePayHelper, platesNavigator, interactorFactory
    )

    fun createFinesWithMapPresenter(view: FinesPlateWithMapPresenter.View): FinesPlateWithMapPresenter = FinesPlateWithMapPresenterImpl(
        view, dataManager, closePlateDelegate, configuration, analytics, googlePayHelper, platesNavigator, interactorFactory
    )

    companion object {
        /**
         * The app's factory for the plates of [activity]: bills are paid on the payment page, other addresses open in
         * the browser, a closed plate stays closed; the interactors are kept by [obtainer].
         */
        @JvmStatic
        fun create(activity: FragmentActivity, obtainer: InteractorObtainer): PaymentPlatesPresenterFactory {
            // The data manager is read once and used twice: as the factory's data manager, and
            // wrapped in the InteractorAccessor that the interactor factory is built with.
            val dataManager = CommonDataManager.from(activity)
            // The close-plate delegate and analytics are built on the application context. The
            // configuration, navigator and interactor factory take the activity itself. Each call
            // makes a new GooglePayHelper.
            return PaymentPlatesPresenterFactory(
                dataManager, ClosePlateDelegateImpl(activity.applicationContext), ConfigurationRepository.from(activity).configuration,
                MailAppDependencies.analytics(activity.applicationContext), GooglePayHelper(), PlatesNavigatorImpl(activity),
                InteractorFactoryCreator.create(activity, obtainer, InteractorAccessor(dataManager),
                    BaseModuleEntryPoint.getAuthOperationExecutor(activity))
            )
        }
    }
}
