/*
 * Connects a MonetaView plate to its presenter on a mail screen. The delegate acts as the
 * presenter's view, info provider and category provider, and creates the presenter lazily from the
 * factory. canBeShown consults the presenter only after payments metadata exists and isApplicable
 * passes. show replaces any existing plate with a new MonetaView bound to the model, and later
 * status calls reach that view only while it exists.
 */
package ru.pelraro.ui.fragments.mailbox.plates.moneta

import androidx.fragment.app.FragmentActivity
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter

class MonetaViewDelegate(
    host: AbstractPlateDelegate.PlateOwner,
    viewOwner: AbstractPlateDelegate.PlateViewOwner,
    activity: FragmentActivity,
    placeOfShowing: PlaceOfShowing,
    private val categoryProvider: MessageCategoryProvider,
    presenterFactory: PaymentPlatesPresenterFactory,
) : AbstractPlateDelegate(host, viewOwner, activity, placeOfShowing),
    MonetaViewPresenter.View, PlatePresenter.InfoProvider, MonetaViewPresenter.CategoryProvider {

    /**
     * Lazy, so the factory runs on first use; the delegate is passed three times, once for each
     * presenter role it fills.
     */
    private val presenter: MonetaViewPresenter by lazy {
        presenterFactory.createMonetaViewPresenter(
            this,
            this,
            this,
            getActivity().applicationContext,
            getPlaceOfShowing()
        )
    }
    /**
     * Null until show runs; status updates that arrive earlier are dropped by the safe calls.
     */
    private var plateView: MonetaView? = null

    override fun canBeShown(): Boolean {
        // Without payments metadata this returns false before the presenter is ever created.
        val meta = getMailPaymentsMeta() ?: return false
        return isApplicable(meta) && presenter.canShowPlate(meta)
    }

    override fun getCategory(): MailItemTransactionCategory = categoryProvider.getMessageCategory()

    override fun show(model: MonetaViewModel) {
        removePlate()
        val view = MonetaView(getActivity()).apply {
            // The model is bound before presenter is set; binding never calls the presenter, only
            // clicks do.
            this.model = model
            this.presenter = this@MonetaViewDelegate.presenter
        }
        getViewOwner().addPlateView(view)
        plateView = view
    }

    override fun showAwaitingPaymentStatus() {
        plateView?.showAwaitingState()
    }

    override fun showDefaultPaymentStatus(actionView: PlatePaymentStatus.ActionView) {
        plateView?.showActionState(actionView)
    }

    override fun showSuccessPaymentStatus(hasPaymentReceipt: Boolean) {
        plateView?.showSuccessState(hasPaymentReceipt)
    }

    override fun getPlatePresenter(): MonetaViewPresenter {
        return presenter
    }

    override fun getPlateView(): MonetaView? {
        return plateView
    }

    /**
     * Supplies the category that getCategory hands to the presenter.
     */
    interface MessageCategoryProvider {
        fun getMessageCategory(): MailItemTransactionCategory
    }
}
