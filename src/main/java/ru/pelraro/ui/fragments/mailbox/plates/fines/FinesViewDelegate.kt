/*
 * Bridges the fines presenter and the screen. The presenter, created lazily through the factory,
 * calls back into this delegate as its view. The delegate forwards each state change to the
 * current FinesView, or builds a redesigned plate in its place. Both show paths call removePlate
 * before adding a new plate, and the remaining callbacks open links, maps and photos through a
 * browser intent.
 */
package ru.pelraro.ui.fragments.mailbox.plates.fines

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.my.mail.R

import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignViewModel
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignedPlate
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignedPlatePresenter

class FinesViewDelegate(
    host: AbstractPlateDelegate.PlateOwner,
    viewOwner: AbstractPlateDelegate.PlateViewOwner,
    activity: FragmentActivity,
    placeOfShowing: PlaceOfShowing,
    presenterFactory: PaymentPlatesPresenterFactory
) : AbstractPlateDelegate(host, viewOwner, activity, placeOfShowing),
    FinesViewPresenter.View,
    PlatePresenter.View,
    PlatePresenter.InfoProvider {

    /**
     * Null until show runs, so the forwarded state calls do nothing before then.
     */
    private var finesView: FinesView? = null

    /**
     * Created on first access, for example from canBeShown or show. This delegate is passed as
     * both of the first two arguments.
     */
    private val presenter: FinesViewPresenter by lazy {
        presenterFactory.createFinesViewPresenter(
            this,
            this,
            getActivity().applicationContext,
            getPlaceOfShowing()
        )
    }

    override fun getPlatePresenter(): FinesViewPresenter {
        return presenter
    }

    override fun getPlateView(): FinesView? {
        return finesView
    }

    override fun showAwaitingState() {
        finesView?.showAwaitingState()
    }

    /**
     * Returns false when there is no payments meta. Otherwise both the enable check and
     * presenter.canShowPlate must pass.
     */
    override fun canBeShown(): Boolean {
        return getMailPaymentsMeta()?.let {
            isPaymentPlateEnabled(it) && presenter.canShowPlate(it)
        } ?: false
    }

    /**
     * Either condition is enough: the redesign is on for this location, or isApplicable(meta)
     * holds.
     */
    private fun isPaymentPlateEnabled(meta: MailPaymentsMeta): Boolean {
        val plateLocation = getPlaceOfShowing().toPlateLocation()
        return getConfiguration().redesignPaymentPlatesConfig.isEnabled(plateLocation)
                || isApplicable(meta)
    }

    override fun showSuccessState(hasPaymentReceipt: Boolean, paidWithDiscount: Boolean) {
        finesView?.showSuccessState(hasPaymentReceipt, paidWithDiscount)
    }

    override fun showActionState(showPhotosEnabled: Boolean, actionView: PlatePaymentStatus.ActionView) {
        finesView?.showActionState(showPhotosEnabled, actionView)
    }

    /**
     * A fresh view is made on every call. Setting model binds it at once, and presenter is set
     * before the view is added, so no tap can reach it unset.
     */
    override fun show(model: FinesViewModel) {
        removePlate()
        val view = FinesView(getActivity())
        view.model = model
        view.presenter = presenter

        getViewOwner().addPlateView(view)

        finesView = view
    }

    /** The redesigned plate (the config's redesign is on for this place) in place of the fines view. */
    override fun showRedesign(viewModel: RedesignViewModel) {
        removePlate()
        val plate = LayoutInflater.from(getActivity()).inflate(R.layout.payment_plate_redesign, null) as RedesignedPlate
        // Takes the NoAuth URLs, otherwise the WithAuth URLs, otherwise an empty list.
        val photos = (viewModel.photos as? RedesignViewModel.Photos.NoAuth)?.urls
            ?: (viewModel.photos as? RedesignViewModel.Photos.WithAuth)?.urls.orEmpty()
        plate.presenter = RedesignedPlatePresenter(this, presenter, this, getConfiguration().redesignPaymentPlatesConfig, photos)
        plate.bind(viewModel)
        getViewOwner().addRedesignedPlate(plate)
        redesignedPlate = plate
    }

    override fun showMessage(message: Int) = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show()

    /**
     * True when the redesigned plate is attached to a parent or the base class reports its plate
     * as shown.
     */
    override fun isPlateVisible(): Boolean = redesignedPlate?.parent != null || isPlateShown()

    override fun isPlateHidden(): Boolean = !isPlateVisible()

    override fun openInBrowser(url: String) = getActivity().startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * The geo URL goes through the same ACTION_VIEW intent as web links.
     */
    override fun openMap(geoUrl: String) = openInBrowser(geoUrl)

    /**
     * An index outside the list opens nothing. A valid index opens only that one URL, in the
     * browser.
     */
    override fun openPhotos(photos: List<String>, index: Int) {
        photos.getOrNull(index)?.let { openInBrowser(it) }
    }
}
