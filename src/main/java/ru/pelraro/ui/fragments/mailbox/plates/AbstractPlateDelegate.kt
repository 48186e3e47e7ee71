package ru.pelraro.ui.fragments.mailbox.plates

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.header.HeaderInfo

/**
 * A plate shown with a mail. Its owner tells it about the mail; its view owner hosts its view.
 * The host asks [canBeShown], then [onViewReady]; the presenter builds the plate's model and the
 * subclass shows it in a new view, which replaces the previous one in the view owner.
 */
abstract class AbstractPlateDelegate(
    private val host: PlateOwner,
    private val viewOwner: PlateViewOwner,
    private val activity: FragmentActivity,
    private val placeOfShowing: PlaceOfShowing
) {

    interface PlateOwner {
        /** The mail's raw plate meta (a JSON array), or null when it has none. */
        fun getPlateMeta(): String?
        fun getMailInfo(): HeaderInfo

        /** The mail's payment meta, or null when the mail is no bill. */
        fun getMailPaymentsMeta(): MailPaymentsMeta? = null
        fun getCurrentMailId(): String = getMailInfo().mailMessageId
        fun getFolderId(): Long = getMailInfo().folderId
        fun getSubject(): String? = null
        fun getActiveLogin(): String

        /** Asks the server again for the mail; its plates are built again from the answer. */
        fun refreshContent()
    }

    interface PlateViewOwner {
        fun addPlateView(view: View)
        fun removePlateView(view: View)

        /** A calendar plate's view: hosted like the payment plates' views. */
        fun onPlateViewAttached(view: View) = addPlateView(view)
        fun onPlateViewDetached(view: View) = removeNoticeView(view)
        fun addRedesignedPlate(plate: View) = addPlateView(plate)

        /** Takes away a view that [addPlateView] added (the redesigned plate goes through [removePlateView]). */
        fun removeNoticeView(noticeView: View) = removePlateView(noticeView)
    }

    /** What the delegate asks of its plate's presenter. */
    interface Presenter {
        fun isSkinSupported(skin: String): Boolean
        fun canShowPlate(meta: MailPaymentsMeta): Boolean
        fun onViewReady(isActualShowing: Boolean)
        fun onViewClosed()
        fun restoreState(state: Bundle)
        fun saveState(out: Bundle)
    }

    /** A plate view whose hidden part drops down. */
    interface ExpandableView {
        fun isContentExpanded(): Boolean
        fun showAdditionalContent()
        fun hideAdditionalContent()
    }

    /** The payment the plate is about: the account it is paid from. */
    class PaymentDetails(private val account: String) {
        fun getAccount(): String = account
    }

    abstract fun getPlateView(): DropDownPlate?

    abstract fun getPlatePresenter(): Presenter

    abstract fun canBeShown(): Boolean

    fun getActivity(): FragmentActivity = activity

    fun getContext(): Context = activity

    fun getPlaceOfShowing(): PlaceOfShowing = placeOfShowing

    fun getViewOwner(): PlateViewOwner = viewOwner

    fun getConfiguration(): Configuration = ConfigurationRepository.from(activity).configuration

    fun getPaymentDetails(): PaymentDetails = PaymentDetails(host.getActiveLogin())

    /** Whether the meta's skin is this plate's. */
    protected fun isApplicable(meta: MailPaymentsMeta): Boolean = getPlatePresenter().isSkinSupported(meta.skin)

    fun getMailPaymentsMeta(): MailPaymentsMeta? = host.getMailPaymentsMeta()

    fun getCurrentMailId(): String = host.getCurrentMailId()

    fun getFolderId(): Long = host.getFolderId()

    fun getSubject(): String? = host.getSubject()

    fun getSender(): String? = getMailPaymentsMeta()?.merchant

    fun getAccountName(): String? = host.getActiveLogin()

    fun refreshContent() = host.refreshContent()

    /** The mail's data changed: the plate is built again from it, or taken away. */
    fun onInfoChanged() {
        if (canBeShown()) onViewReady(true) else removePlate()
    }

    /** Shows the plate: the presenter builds its model from the mail's meta. */
    fun onViewReady(isActualShowing: Boolean) {
        getPlatePresenter().onViewReady(isActualShowing)
    }

    /** The redesigned plate shown instead of the plate's view, when the config's redesign is on for the place. */
    protected var redesignedPlate: View? = null

    /** Takes the plate away: its view from the container [PlateViewOwner.addPlateView] put it in, the redesigned plate through [PlateViewOwner.removePlateView]. */
    protected fun removePlate() {
        getPlateView()?.let { viewOwner.removeNoticeView(it) }
        redesignedPlate?.let { viewOwner.removePlateView(it) }
        redesignedPlate = null
    }

    fun isPlateShown(): Boolean = getPlateView()?.parent != null

    fun isContentExpanded(): Boolean = getPlateView()?.isContentExpanded() == true

    fun showAdditionalContent() {
        getPlateView()?.expand()
    }

    fun hideAdditionalContent() {
        getPlateView()?.collapse()
    }

    fun saveState(out: Bundle) {
        getPlatePresenter().saveState(out)
    }

    fun restoreState(state: Bundle) {
        getPlatePresenter().restoreState(state)
    }

    fun release() {
        removePlate()
        getPlatePresenter().onViewClosed()
    }
}
