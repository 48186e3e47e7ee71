/*
 * Creates the mobile payment plate for a mail view, attaches it and gives it a shared presenter.
 * The delegate acts as both the presenter's view and its info provider, and the presenter is built
 * lazily on first use. canBeShown decides whether the payments meta qualifies, and show replaces
 * any existing plate with a new view bound to the model.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment

import androidx.fragment.app.FragmentActivity

import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter

class MobilesPaymentViewDelegate(host: AbstractPlateDelegate.PlateOwner,
                                 viewOwner: AbstractPlateDelegate.PlateViewOwner,
                                 activity: FragmentActivity,
                                 placeOfShowing: PlaceOfShowing,
                                 presenterFactory: PaymentPlatesPresenterFactory
) : AbstractPlateDelegate(host, viewOwner, activity, placeOfShowing),
    MobilesPaymentViewPresenter.View,
    PlatePresenter.InfoProvider {
    private var view: MobilesPaymentView? = null
    /**
     * Built on first access rather than during construction, because the factory receives this
     * delegate as both view and info provider.
     */
    private val presenterLazy = lazy {
        createPresenter(presenterFactory)
    }

    private val presenter: MobilesPaymentViewPresenter
        get() = presenterLazy.value

    private fun createPresenter(factory: PaymentPlatesPresenterFactory): MobilesPaymentViewPresenter {
        return factory.createMobilesPaymentPresenter(this, this, getActivity().applicationContext, getPlaceOfShowing())
    }

    override fun getPlatePresenter(): MobilesPaymentViewPresenter {
        return presenter
    }

    override fun getPlateView() = view

    override fun canBeShown(): Boolean {
        return getMailPaymentsMeta()?.let {
            // Missing payments meta gives false; otherwise both the base applicability check and
            // the presenter's payable rules must pass.
            meta -> isApplicable(meta) && presenter.isPayable(meta)
        } ?: false
    }

    override fun show(model: MobilesPaymentViewModel) {
        // Removing the old plate first stops a repeated show call from stacking two plates.
        removePlate()
        view = MobilesPaymentView(getActivity()).apply {
            this.model = model
            presenter = this@MobilesPaymentViewDelegate.presenter
        }.also { viewToAdd ->
            getViewOwner().addPlateView(viewToAdd)
        }
    }
}
