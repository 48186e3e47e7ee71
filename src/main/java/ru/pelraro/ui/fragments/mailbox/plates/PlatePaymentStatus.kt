package ru.pelraro.ui.fragments.mailbox.plates

/**
 * Payment state a plate shows: not paid yet (with the pay control to offer), awaiting the
 * payment's confirmation, or paid. Not sealed: FinesView handles only some of the states.
 */
abstract class PlatePaymentStatus {

    data class Default(val actionView: ActionView = ActionView.UnknownYet) : PlatePaymentStatus()

    object Awaiting : PlatePaymentStatus()

    object Success : PlatePaymentStatus()

    abstract class ActionView {

        object UnknownYet : ActionView()

        object GooglePayButton : ActionView()

        data class TraditionalPayButton(val stringRes: Int) : ActionView()
    }
}
