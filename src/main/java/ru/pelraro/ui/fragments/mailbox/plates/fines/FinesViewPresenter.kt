/*
 * The link between a traffic-fine plate and its presenter: the presenter chooses what the view
 * shows (the classic model, the redesigned model or one payment state), and the view sends each
 * user tap back through the on…Clicked callbacks.
 */
package ru.pelraro.ui.fragments.mailbox.plates.fines

import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignViewModel

interface FinesViewPresenter : AbstractPlateDelegate.Presenter {

    interface View : AbstractPlateDelegate.ExpandableView {
        fun showAwaitingState()
        fun showSuccessState(hasPaymentReceipt: Boolean, paidWithDiscount: Boolean)
        fun showActionState(showPhotosEnabled: Boolean, actionView: PlatePaymentStatus.ActionView)
        fun show(model: FinesViewModel)
        fun showRedesign(viewModel: RedesignViewModel)
    }

    fun onExpandContentClicked()
    fun onPayButtonClicked()
    fun onGooglePayClicked()
    fun onShowPhotoClicked()
    fun onUpdatePaymentStatusClicked()
    fun onCheckFinesClicked()
    fun onFindOutMoreAboutPaymentClicked()
    fun onShowPaymentReceiptClicked()
}
