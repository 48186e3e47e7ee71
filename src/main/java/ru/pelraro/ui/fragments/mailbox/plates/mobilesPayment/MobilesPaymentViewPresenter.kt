/*
 * The link for a mobile-payment plate: the view shows a model and reports whether it is on screen,
 * and the presenter judges whether a meta is payable and handles expand and pay taps.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mobilesPayment

import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate

interface MobilesPaymentViewPresenter : AbstractPlateDelegate.Presenter {

    interface View : AbstractPlateDelegate.ExpandableView {
        fun show(model: MobilesPaymentViewModel)
        fun isPlateShown(): Boolean
    }

    val view: View

    fun isPayable(meta: MailPaymentsMeta): Boolean
    fun onExpandContentClicked()
    fun onPayButtonClicked()
}
