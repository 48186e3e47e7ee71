/*
 * Renders a payment plate inside a mail list row from a message's payment meta, with the presenter
 * doing all text and rule decisions. The presenter comes from the factory with this plate as its
 * View, so the presenter can resolve string resources back through getString. isPaymentMessage
 * filters messages first. bindPlateContent then builds a view model and binds, in order, the
 * preview area, texts, paid state and pay button. In the implementation shown, createViewModel
 * stores the meta as current, and getMobilesPaymentUrl and getTransactionInfo later read that
 * stored meta during icon binding.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.payments

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.mail.R
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.MailThreadItem
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.AbstractMailsListPaymentPlate
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate
import ru.pelraro.utils.Locator

class PaymentsMailsListPlate(
    context: Context,
    presenterFactory: PaymentPlatesPresenterFactory
) : AbstractMailsListPaymentPlate<PaymentsViewModel>(context), PaymentsPlatePresenter.View {

    /**
     * Created once per plate during construction, passing this plate as the presenter's View.
     */
    override val presenter: PaymentsPlatePresenter = presenterFactory.createPaymentsPresenter(this)

    override fun getString(id: Int, vararg args: Any?): String =
        context.getString(id, *args)

    override fun isPaymentMessage(message: MailThreadItem): Boolean {
        // A message without payment meta is never treated as a payment, and the presenter is not
        // consulted.
        val meta = getPaymentMeta(message)
        if (meta == null) return false
        return presenter.isPaymentAllowed(meta, message.mailMessageId, message.mailThreadId)
    }

    override fun bindPlateContent(
        view: View,
        meta: MailPaymentsMeta,
        message: MailThreadItem,
        delegate: MailsListPlatesDelegate.TransactionIconDelegate
    ) {
        // Runs before the bind steps because, in the shown presenter, it records the meta that the
        // transaction icon lookups read later.
        val viewModel = presenter.createViewModel(meta)
        bindPreviewArea(view, viewModel, delegate)
        bindTexts(view, viewModel)
        bindPaidState(view, viewModel.isPaid)
        bindPayButton(view, message, meta)
    }

    /**
     * A blank skin falls back to a fixed id, so a skin of " " yields "payment_plate".
     */
    override fun getPlateId(meta: MailPaymentsMeta): String = meta.skin.takeIf { it.isNotBlank() } ?: "payment_plate"

    private fun loadImage(root: View, imageView: ImageView, url: String, doAfterSuccess: (() -> Unit)? = null) {
        // With no active login the load is skipped entirely, and the ImageView keeps whatever it
        // showed before.
        val login = CommonDataManager.from(context).activeLogin ?: return
        // The image is requested at the ImageView's current width and height, and the loader is
        // tied to the root view's context.
        Locator.locate(context, ImageLoaderRepository::class.java)
            .getImageLoader(login)
            .load(url, LoadImageCallback(imageView, doAfterSuccess), imageView.width, imageView.height, ContextWrapper.from(root), null)
    }

    private fun loadPreviewImage(root: View, url: String) {
        val imageView = root.findViewById<ImageView>(R.id.preview_image)
        // onPreviewLoaded runs only through the success callback, so a failed load never triggers
        // it.
        loadImage(root, imageView, url) { onPreviewLoaded(root) }
    }

    private fun bindPreviewArea(root: View, model: PaymentsViewModel, delegate: MailsListPlatesDelegate.TransactionIconDelegate) {
        // The preview shows only for a non-blank URL; when the config disables previews the
        // presenter sets the URL to null, so this takes the icon branch.
        if (!model.previewImageUrl.isNullOrBlank()) {
            showPreviewArea(root)
            setIconInfo(root, delegate.transactionInfo)
            showPreviewImage(root)
            // The URL was already checked as non-blank; orEmpty only satisfies the non-null
            // parameter.
            loadPreviewImage(root, model.previewImageUrl.orEmpty())
        } else {
            hidePreviewArea(root)
            hidePreviewImage(root)
            bindTransactionIcon(root, delegate)
        }
    }

    private fun bindTexts(root: View, model: PaymentsViewModel) {
        val primaryTextView = root.findViewById<TextView>(R.id.primary_line)
        // A null or blank primary text hides the line instead of showing an empty row.
        if (model.primaryText.isNullOrBlank()) {
            primaryTextView.visibility = View.GONE
        } else {
            primaryTextView.visibility = View.VISIBLE
            primaryTextView.text = model.primaryText
            when (model.ellipsize) {
                PaymentsViewModel.Ellipsize.MIDDLE -> primaryTextView.ellipsize = TextUtils.TruncateAt.MIDDLE
                PaymentsViewModel.Ellipsize.END -> primaryTextView.ellipsize = TextUtils.TruncateAt.END
            }
        }
        // Both secondary line parts are always hidden on this plate, whatever the model holds.
        root.findViewById<View>(R.id.secondary_line_begin).visibility = View.GONE
        root.findViewById<View>(R.id.secondary_line_end).visibility = View.GONE
        root.findViewById<Button>(R.id.pay_button).text = model.payButtonText
        setPaidTextStyle(root.findViewById(R.id.paid))
    }

    private fun bindTransactionIcon(root: View, delegate: MailsListPlatesDelegate.TransactionIconDelegate) {
        val imageView = root.findViewById<ImageView>(R.id.transaction_icon)
        // Icon sources are tried in order: the mobile payment icon URL, then the delegate's info,
        // then the presenter's default, and finally the container is hidden.
        val mobilesPaymentUrl = presenter.getMobilesPaymentUrl()
        if (mobilesPaymentUrl != null) {
            loadImage(root, imageView, mobilesPaymentUrl)
            return
        }
        val animInfo = delegate.transactionInfo
        if (animInfo != null) {
            // If the drawable cannot be resolved, run is skipped and control falls through to the
            // presenter's default icon.
            context.getDrawable(animInfo.iconRes)?.run {
                setTint(ContextCompat.getColor(context, animInfo.colorRes))
                imageView.setImageDrawable(this)
                // Only the delegate-supplied icon reports back as shown; the presenter default
                // does not.
                delegate.onIconShown()
                return@bindTransactionIcon
            }
        }
        // Fall back to the presenter's default icon, hide the icon container if there is none
        val info = presenter.getTransactionInfo()
        if (info != null) {
            context.getDrawable(info.iconRes)?.run {
                setTint(ContextCompat.getColor(context, info.colorRes))
                imageView.setImageDrawable(this)
                return@bindTransactionIcon
            }
        }
        // Reached only when no icon source produced an image.
        root.findViewById<View>(R.id.icon_container).visibility = View.GONE
    }

    private fun bindPayButton(root: View, message: MailThreadItem, meta: MailPaymentsMeta) {
        // The listener captures this message and meta at bind time; rebinding the row replaces it.
        root.findViewById<View>(R.id.pay_button).setOnClickListener {
            with(message) {
                with(meta) {
                    // A null subject becomes "", and the date goes from milliseconds to whole
                    // seconds by integer division, so 90500 ms is sent as "90".
                    presenter.payFromLetter(
                        mailMessageId,
                        mailThreadId,
                        folderId,
                        skin,
                        merchant,
                        receiver,
                        amount,
                        status.toString(),
                        paymentUrl,
                        type,
                        subject ?: "",
                        (date.time / 1000).toString()
                    )
                }
            }
        }
    }
}
