/*
 * Contract for the list payment plate presenter, whose View only resolves string resources.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments

import ru.pelraro.ui.fragments.mailbox.plates.mailslist.BasePaymentsPlatePresenter

interface PaymentsPlatePresenter : BasePaymentsPlatePresenter<PaymentsViewModel> {
    interface View {
        fun getString(id: Int, vararg args: Any?): String
    }

    fun getMobilesPaymentUrl(): String?
}
