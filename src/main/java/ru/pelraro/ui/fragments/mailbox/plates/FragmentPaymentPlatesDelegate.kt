/*
 * Holds the pending plate payment's Bundle and its chosen payment method between callbacks.
 * Restoring and choosing a method store the Bundle. A non-OK activity result or a cancel clears
 * both fields. onStateSaved copies whatever Bundle is held into the outgoing one.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.pelraro.googlepay.ui.bottomsheet.paymentmethod.PaymentMethod
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.profile.AuthOperationExecutor
import ru.pelraro.march.interactor.InteractorObtainer

/**
 * The payment of a plate started from a fragment: keeps the payment's state across the payment
 * method sheet and Google Pay's result.
 */
class FragmentPaymentPlatesDelegate<F : Fragment>(
    private val fragment: F,
    private val activity: Activity,
    private val interactorObtainer: InteractorObtainer,
    private val accessProcessor: AccessCallBackHolder,
    private val authOperationExecutor: AuthOperationExecutor,
) {
    /** The fragment's side of a plate payment. */
    interface Listener {
        fun onPaymentPlatesRestored(paymentInstanceState: Bundle)
        fun onPaymentMethodSelected(paymentMethod: PaymentMethod, paymentInstanceState: Bundle)
        fun onPaymentPlatesCancelled()
        fun onPaymentPlatesStarted()
        fun onPaymentStateSaved(paymentInstanceState: Bundle)
        fun getPaymentsDescription(): String?
    }

    private var state: Bundle? = null
    private var selectedMethod: PaymentMethod? = null

    fun onRestored(paymentInstanceState: Bundle) {
        state = paymentInstanceState
    }

    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, paymentInstanceState: Bundle) {
        selectedMethod = paymentMethod
        state = paymentInstanceState
    }

    /**
     * Only a non-OK result changes anything here; RESULT_OK leaves the held state and method as
     * they were.
     */
    fun onActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            onCancelled()
        }
    }

    /**
     * With both fields cleared, a later onStateSaved adds nothing to the outgoing Bundle.
     */
    fun onCancelled() {
        selectedMethod = null
        state = null
    }

    fun onStarted() {}

    /**
     * putAll overwrites any keys the outgoing Bundle already has with the held values. With
     * nothing held, the outgoing Bundle is left unchanged.
     */
    fun onStateSaved(paymentInstanceState: Bundle) {
        state?.let { paymentInstanceState.putAll(it) }
    }
}
