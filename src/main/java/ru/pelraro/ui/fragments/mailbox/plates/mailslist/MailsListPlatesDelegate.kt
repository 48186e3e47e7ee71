package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailThreadItem
import ru.pelraro.march.interactor.InteractorObtainers
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines.FinesWithMapMailsListPlate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments.PaymentsMailsListPlate

/**
 * The payment plates of a mails list's rows: under a mail that has a payments meta, the plate of its skin (the fines
 * plate with its map, or the payments plate) as the configuration allows, paying on a tap. The plates and their
 * presenters are made for the first mail with a payments meta.
 */
class MailsListPlatesDelegate(private val fragment: Fragment) {

    /** The row's transaction icon: the mail's category icon, shown on the plate when it has one. */
    interface TransactionIconDelegate {
        val transactionInfo: MailItemTransactionCategory.TransactionInfo?

        fun onIconShown()
    }

    private val factory by lazy { PaymentPlatesPresenterFactory.create(fragment.requireActivity(), InteractorObtainers.from(fragment)) }
    private val finesPlate by lazy { FinesWithMapMailsListPlate(fragment.requireContext(), factory) }
    private val paymentsPlate by lazy { PaymentsMailsListPlate(fragment.requireContext(), factory) }

    /** A list row has no category of its own: the plate shows its skin's icon. */
    private val noCategory = object : TransactionIconDelegate {
        override val transactionInfo: MailItemTransactionCategory.TransactionInfo? = null

        override fun onIconShown() {}
    }

    /** [row] with [mail]'s plate under it, or [row] itself when the mail gets none. */
    fun withPlate(row: View, parent: ViewGroup, mail: MailThreadItem): View {
        if (mail.mailPaymentsMeta == null) {
            return row
        }
        val plateView = when {
            finesPlate.isPaymentMessage(mail) -> finesPlate.createView(parent).also { finesPlate.bind(it, mail, noCategory) }
            paymentsPlate.isPaymentMessage(mail) -> paymentsPlate.createView(parent).also { paymentsPlate.bind(it, mail, noCategory) }
            else -> return row
        }
        return LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            // The row stays the list's item to tap; the plate's pay button takes its own taps.
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            addView(row)
            addView(plateView)
        }
    }
}
