/*
 * Connects ReceiptViewPresenter to a ReceiptView placed through the plate view owner. Status calls
 * from the presenter are forwarded to the current view and do nothing while no view exists. The
 * delegate also answers the presenter's requests for the account, attachment opening and
 * downloads. The presenter is created lazily, with this delegate as both its view and its info
 * provider. show discards any existing plate and adds a fresh view bound to the given model.
 */
package ru.pelraro.ui.fragments.mailbox.plates.receipt

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import ru.pelraro.asserter.asserters.Asserter
import ru.pelraro.asserter.description.Descriptions
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.util.log.LogCollector
import ru.pelraro.utils.Locator

class ReceiptViewDelegate(host: AbstractPlateDelegate.PlateOwner,
                          viewOwner: AbstractPlateDelegate.PlateViewOwner,
                          activity: FragmentActivity,
                          placeOfShowing: PlaceOfShowing,
                          private val attachOwner: AttachOwner,
                          presenterFactory: PaymentPlatesPresenterFactory,
                          private val asserter: Asserter) : AbstractPlateDelegate(host, viewOwner, activity, placeOfShowing),
        ReceiptViewPresenter.View, ReceiptViewPresenter.ReceiptInfoProvider {

    private var receiptView: ReceiptView? = null
    /**
     * The presenter is built on first access, for example from canBeShown or show, and receives
     * the application context rather than the activity.
     */
    private val presenterLazy: Lazy<ReceiptViewPresenter> = lazy { presenterFactory.createReceiptPresenter(this, this, getContext().applicationContext, getPlaceOfShowing()) }
    private val presenter: ReceiptViewPresenter get() = presenterLazy.value

    override fun getPlatePresenter(): ReceiptViewPresenter = presenter

    override fun getPlateView(): ReceiptView? = receiptView

    override fun showAwaitingStatus() {
        receiptView?.showAwaitingStatus()
    }

    override val receiptAccount: String
        get() = getPaymentDetails().getAccount()

    override fun showPaidStatus(hasPaymentReceipt: Boolean) {
        receiptView?.showSuccessStatus(hasPaymentReceipt)
    }

    /**
     * Enqueues the download with a notification shown while it runs and after it completes.
     * DownloadManager.Request throws IllegalArgumentException for URIs it refuses, such as
     * non-HTTP(S) ones. That case is reported together with the collected logs and shown to the
     * user as a toast.
     */
    override fun downloadAttach(url: String) {
        try {
            (getContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?)?.enqueue(DownloadManager.Request(Uri.parse(url))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED))
        } catch (e: IllegalArgumentException) {
            val logCollector =
                    Locator.from(getContext().applicationContext).locate(LogCollector::class.java)
            asserter.report("IllegalArgumentException in ReceiptViewDelegate", e, Descriptions.combine(listOf(Descriptions.fromLogCollector(logCollector!!))))
            Toast.makeText(getContext(), R.string.download_link_contains_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns false without payments meta. Because && short-circuits, the presenter is only
     * created and consulted when isApplicable passes.
     */
    override fun canBeShown(): Boolean {
        val mailPaymentsMeta = getMailPaymentsMeta() ?: return false
        return isApplicable(mailPaymentsMeta)
                && presenter.canShowPlate(mailPaymentsMeta)
    }

    override fun showDefaultStatus(showReceiptButtonText: Int?, actionView: PlatePaymentStatus.ActionView) {
        receiptView?.showDefaultStatus(showReceiptButtonText, actionView)
    }

    override fun openAttach(partId: String) {
        attachOwner.openAttach(partId)
    }

    override fun hideLawyersText() {
        receiptView?.hideLawyersText()
    }

    /**
     * removePlate runs first so only one plate is attached. The model is bound before the
     * presenter is set; binding does not need the presenter, but clicks do. The lawyers text is
     * set last because bindModel leaves it alone.
     */
    override fun show(model: ReceiptViewModel, textForLawyersEnabled: Boolean) {
        removePlate()
        receiptView = ReceiptView(getContext()).apply {
            this.model = model
            this.presenter = this@ReceiptViewDelegate.presenter
            getViewOwner().addPlateView(this)
            if (textForLawyersEnabled) {
                showLawyersText()
            } else {
                hideLawyersText()
            }
        }
    }

    /**
     * Lets the host open an attachment by part id when the presenter asks for it.
     */
    interface AttachOwner {
        fun openAttach(partId: String)
    }

}
