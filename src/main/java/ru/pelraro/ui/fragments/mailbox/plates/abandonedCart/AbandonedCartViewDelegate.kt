/*
 * Connects the abandoned-cart plate to a mail screen. It is both the view side the presenter talks
 * to and the source of mail info, so the factory receives this twice. The presenter is built
 * lazily from the activity's application context and the place of showing. show replaces any
 * existing plate with a fresh AbandonedCartView bound to the model and presenter, and the state
 * callbacks forward to that view only once it exists.
 */
package ru.pelraro.ui.fragments.mailbox.plates.abandonedCart

import androidx.fragment.app.FragmentActivity
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter

class AbandonedCartViewDelegate(
    host: AbstractPlateDelegate.PlateOwner,
    viewOwner: AbstractPlateDelegate.PlateViewOwner,
    activity: FragmentActivity,
    placeOfShowing: PlaceOfShowing,
    presenterFactory: PaymentPlatesPresenterFactory
) : AbstractPlateDelegate(
    host,
    viewOwner,
    activity,
    placeOfShowing
), AbandonedCartViewPresenter.View, PlatePresenter.InfoProvider {

    /**
     * lazy: the presenter is created on the first call to canBeShown, getPlatePresenter or show,
     * not when the delegate is constructed.
     */
    private val cartViewPresenter by lazy {
        buildPresenter(presenterFactory)
    }

    /**
     * Null until show runs, so state callbacks that arrive earlier are ignored.
     */
    private var view: AbandonedCartView? = null

    override fun getPlateView(): AbandonedCartView? {
        return view
    }

    override fun showAwaitingState() {
        view?.showAwaitingStatus()
    }

    override fun showSuccessState(hasPaymentReceipt: Boolean) {
        view?.showSuccessStatus(hasPaymentReceipt)
    }

    override fun getPlatePresenter(): AbandonedCartViewPresenter = cartViewPresenter

    override fun canBeShown(): Boolean {
        // No payments meta means no plate; otherwise both isApplicable and the presenter's
        // canShowPlate must accept the meta.
        val mailPaymentsMeta = getMailPaymentsMeta() ?: return false
        return isApplicable(mailPaymentsMeta) && cartViewPresenter.canShowPlate(mailPaymentsMeta)
    }

    private fun buildPresenter(factory: PaymentPlatesPresenterFactory): AbandonedCartViewPresenter {
        return factory.createAbandonedCartViewPresenter(
            this,
            this,
            getActivity().applicationContext,
            getPlaceOfShowing()
        )
    }

    override fun showActionState(actionView: PlatePaymentStatus.ActionView) {
        view?.showDefaultStatus(actionView)
    }

    override fun show(model: AbandonedCartViewModel) {
        // The old plate is removed first, so repeated show calls leave a single plate with the
        // owner. The model is assigned before presenter, so drawing the model never touches the
        // presenter.
        removePlate()
        val abandonedCartView = AbandonedCartView(getActivity())
        abandonedCartView.model = model
        abandonedCartView.presenter = cartViewPresenter
        getViewOwner().addPlateView(abandonedCartView)
        view = abandonedCartView
    }

}
