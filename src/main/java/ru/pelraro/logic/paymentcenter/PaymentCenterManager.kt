package ru.pelraro.logic.paymentcenter

import android.content.Context

/**
 * The payment center of the app [context]: the bills and payments page that the mail screens open.
 */
class PaymentCenterManager private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun create(context: Context) = PaymentCenterManager(context.applicationContext)
    }
}
