package ru.pelraro.ui.fragments.mailbox.plates.mailslist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.mail.R
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.MailThreadItem

/**
 * A payment plate under a mails list's row (R.layout.mails_list_payment_plate): the preview or
 * the transaction icon, the texts from the presenter's view model, the pay button or the paid mark.
 */
abstract class AbstractMailsListPaymentPlate<VM>(protected val context: Context) {

    abstract val presenter: BasePaymentsPlatePresenter<VM>

    abstract fun isPaymentMessage(message: MailThreadItem): Boolean

    protected abstract fun bindPlateContent(
        view: View, meta: MailPaymentsMeta, message: MailThreadItem, delegate: MailsListPlatesDelegate.TransactionIconDelegate
    )

    abstract fun getPlateId(meta: MailPaymentsMeta): String

    fun createView(parent: ViewGroup): View = LayoutInflater.from(context).inflate(R.layout.mails_list_payment_plate, parent, false)

    /** Binds the plate of the row's mail; a mail without payment meta has none to bind. */
    fun bind(view: View, message: MailThreadItem, delegate: MailsListPlatesDelegate.TransactionIconDelegate) {
        getPaymentMeta(message)?.let { bindPlateContent(view, it, message, delegate) }
    }

    protected fun getPaymentMeta(message: MailThreadItem): MailPaymentsMeta? = message.mailPaymentsMeta

    /** The preview replaces the icon once it is loaded. */
    protected fun onPreviewLoaded(view: View) {
        view.findViewById<View>(R.id.icon_container).visibility = View.GONE
    }

    protected fun showPreviewArea(view: View) = setVisible(view, R.id.preview_area, true)

    protected fun hidePreviewArea(view: View) = setVisible(view, R.id.preview_area, false)

    protected fun showPreviewImage(view: View) = setVisible(view, R.id.preview_image, true)

    protected fun hidePreviewImage(view: View) = setVisible(view, R.id.preview_image, false)

    private fun setVisible(view: View, id: Int, visible: Boolean) {
        view.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The category's icon in its colour; without a category no icon shows. */
    protected fun setIconInfo(view: View, info: MailItemTransactionCategory.TransactionInfo?) {
        val drawable = info?.let { context.getDrawable(it.iconRes)?.apply { setTint(ContextCompat.getColor(context, info.colorRes)) } }
        setVisible(view, R.id.icon_container, drawable != null)
        view.findViewById<ImageView>(R.id.transaction_icon).setImageDrawable(drawable)
    }

    protected fun setPaidTextStyle(paid: TextView) {
        paid.setTextColor(ContextCompat.getColor(context, R.color.success))
    }

    /** A paid bill shows the paid mark in place of the pay button. */
    protected fun bindPaidState(view: View, status: MailPaymentsMeta.Status) {
        val paid = status == MailPaymentsMeta.Status.S
        setVisible(view, R.id.paid, paid)
        setVisible(view, R.id.pay_button, !paid)
    }
}
