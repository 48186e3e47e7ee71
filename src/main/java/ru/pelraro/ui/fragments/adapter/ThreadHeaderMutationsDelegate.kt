/*
 * Connects a thread header adapter to a set of payment plates and header view mutations. On
 * construction it builds five plates, an attachment opener and a statement-statuses delegate,
 * passing itself as the owner that each of them calls back into. Those callbacks read the
 * adapter's current header info (mail id, folder, category, metas, subject) and add or remove
 * views in the adapter's header parent view. applyMutations combines a fresh list of mutations and
 * applies it, and the host saves, restores and releases the five plates together.
 */
package ru.pelraro.ui.fragments.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.my.mail.R
import org.json.JSONException
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.entities.MailMessage
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.logic.content.AttachInformation
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.MailPaymentsMetaUtils
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.portal.ui.HeaderInfoState
import ru.pelraro.ui.fragments.mailbox.mutations.AbandonedCartViewMutation
import ru.pelraro.ui.fragments.mailbox.mutations.FinesViewMutation
import ru.pelraro.ui.fragments.mailbox.mutations.MobilesPaymentViewMutation
import ru.pelraro.ui.fragments.mailbox.mutations.MonetaMutation
import ru.pelraro.ui.fragments.mailbox.mutations.Mutation
import ru.pelraro.ui.fragments.mailbox.mutations.OrderMutation
import ru.pelraro.ui.fragments.mailbox.mutations.ReceiptViewMutation
import ru.pelraro.ui.fragments.mailbox.mutations.StatementStatusesViewMutation
import ru.pelraro.ui.fragments.mailbox.mutations.ThreadMessagesHost
import ru.pelraro.ui.fragments.mailbox.mutations.combineMutations
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.ThreadPlateDelegatesFactory
import ru.pelraro.ui.fragments.mailbox.plates.moneta.MonetaViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.receipt.ReceiptViewDelegate
import ru.pelraro.ui.fragments.mailbox.plates.statementStatuses.StatementStatusesDelegate
import ru.pelraro.ui.webview.BaseOpenAttachDelegate
import ru.pelraro.ui.webview.FragmentOpenAttachDelegate
import ru.pelraro.util.log.Log

/**
 * Implements several owner interfaces so that plates, mutations and the statuses delegate share
 * one view of header state. No header data is stored here: each getter reads the adapter's header
 * info at call time, so the answer changes when the adapter is bound to new info.
 */
internal class ThreadHeaderMutationsDelegate(
    private val adapter: ThreadMessagesHeaderAdapter,
    configRepository: ConfigurationRepository,
    navigator: Navigator,
    analytics: MailAppAnalytics
) : ThreadMessagesHost,
        AbstractPlateDelegate.PlateOwner,
        AbstractPlateDelegate.PlateViewOwner,
        ReceiptViewDelegate.AttachOwner,
        MonetaViewDelegate.MessageCategoryProvider
{
    /**
     * @return ссылка на 1 [AbstractPlateDelegate]
     */
    override val firstPlate: AbstractPlateDelegate

    /**
     * @return ссылка на 2 [AbstractPlateDelegate]
     */
    override val secondPlate: AbstractPlateDelegate

    /**
     * @return ссылка на 3 [AbstractPlateDelegate]
     */
    override val thirdPlate: AbstractPlateDelegate

    /**
     * @return ссылка на 4 [AbstractPlateDelegate]
     */
    override val fourthPlate: AbstractPlateDelegate

    /**
     * @return ссылка на 5 [AbstractPlateDelegate]
     */
    override val fifthPlate: AbstractPlateDelegate

    // Opens attachments for the adapter's fragment. openAttachment, openAttachInfo and openAttach
    // all go through it, and releaseAttachDelegate releases it.
    private val attachDelegate: BaseOpenAttachDelegate

    /**
     * @return делегат вьюшки с статусами
     */
    override val statementStatusesDelegate: StatementStatusesDelegate

    /**
     * Создаем все нужные плашки с вью
     */
    init {
        val plateFactory = ThreadPlateDelegatesFactory()
        // requireActivity throws if the fragment is not attached, so this delegate can only be
        // constructed while the fragment has an activity.
        val activity = adapter.getFragment().requireActivity()
        val paymentsPresenterProvider = adapter.getFragment().getPaymentPlatesPresenterFactory()

        // The !! makes construction fail with a NullPointerException when the fragment returns no
        // payments presenter factory. After it, Kotlin smart-casts the local val, so the four
        // later factory calls receive it as non-null.
        firstPlate = plateFactory.createFirstPlate(plateViewsOwner = this, plateOwner = this, activity = activity, transactionCategoryProvider = this, providerPresenterFactory = paymentsPresenterProvider!!)
        secondPlate = plateFactory.createSecondPlate(this, this, activity, paymentsPresenterProvider)
        thirdPlate = plateFactory.createThirdPlate(this, this, activity, paymentsPresenterProvider)
        fourthPlate = plateFactory.createFourthPlate(this, this, activity, paymentsPresenterProvider)
        fifthPlate = plateFactory.createFifthPlate(plateViewsOwner = this, plateOwner = this, activity = activity, context = this, providerPresenterFactory = paymentsPresenterProvider)
        attachDelegate = FragmentOpenAttachDelegate(
            adapter.getFragment(),
            activity)

        // Takes the configuration as it is at construction time, together with the navigator and
        // analytics, which are not kept anywhere else in this class.
        statementStatusesDelegate = plateFactory.createStatementStatusesDelegate(
            analytics,
            activity,
            plateViewsOwner = this,
            this,
            configRepository.configuration, navigator)
    }

    // Builds new mutation objects on every call, so OrderMutation gets the adapter's order data
    // and the fragment context as they are when mutations are applied. Every mutation gets 100 as
    // its first argument, and all but OrderMutation get this delegate as host.
    private fun createMutations(): List<Mutation> {
        return listOf(
            StatementStatusesViewMutation(100, this),
            OrderMutation(100, adapter.getOrderMutationData(), adapter.getFragment().context),
            ReceiptViewMutation(100, this),
            AbandonedCartViewMutation(100, this),
            FinesViewMutation(100, this),
            MobilesPaymentViewMutation(100, this),
            MonetaMutation(100, this)
        )
    }

    // Each of the five plates restores from the same bundle, in the same order used by saveState.
    fun restoreState(savedInstanceState: Bundle) {
        firstPlate.restoreState(savedInstanceState)
        secondPlate.restoreState(savedInstanceState)
        thirdPlate.restoreState(savedInstanceState)
        fourthPlate.restoreState(savedInstanceState)
        fifthPlate.restoreState(savedInstanceState)
    }

    fun saveState(outState: Bundle) {
        firstPlate.saveState(outState)
        secondPlate.saveState(outState)
        thirdPlate.saveState(outState)
        fourthPlate.saveState(outState)
        fifthPlate.saveState(outState)
    }

    // Releases all five plates. The attach delegate is released separately, through
    // releaseAttachDelegate.
    fun releasePlates() {
        firstPlate.release()
        secondPlate.release()
        thirdPlate.release()
        fourthPlate.release()
        fifthPlate.release()
    }

    fun openAttachment(content: MailMessageContent, targetAttachId: String, pos: Int) {
        attachDelegate.showAttachById(content, targetAttachId, pos)
    }

    fun openAttachInfo(messageContent: MailMessageContent, targetAttachInfo: AttachInformation, position: Int) {
        attachDelegate.showAttach(messageContent, targetAttachInfo, position)
    }

    fun releaseAttachDelegate() {
        attachDelegate.release()
    }

    // The mutations are combined into one before being applied, and the combined value is what
    // gets logged.
    fun applyMutations() {
        val combineMutation = createMutations().combineMutations()
        LOG.d("apply $combineMutation")
        combineMutation.apply()
    }

    override fun removeHeaderView(view: View) {
        // If the adapter has no header parent view, the view is not removed and nothing signals
        // it; addHeaderView behaves the same way.
        val headerParentView: ViewGroup? = adapter.getHeaderParentView()
        headerParentView?.removeView(view)
    }

    override fun addHeaderView(view: View) {
        val headerParentView: ViewGroup? = adapter.getHeaderParentView()
        headerParentView?.addView(view)
    }

    override fun getCurrentMailId(): String {
        val currentMailId = adapter.getHeaderInfo().lastMessageId
        // Returns an empty string when the header has no last message id, so callers never receive
        // null.
        return currentMailId ?: ""
    }

    override fun getFolderId(): Long {
        return adapter.getHeaderInfo().folderId
    }

    /** Asks the server again for the header's mail, as the read screen does: the header shows its answer's payments meta. */
    override fun refreshContent() {
        // The header info is captured before the request so the answer can be checked against it
        // later.
        val info = adapter.getHeaderInfo()
        val fragment = adapter.getFragment()
        CommonDataManager.from(fragment.requireContext()).getMailMessage(AccessCallBackHolder(null, null), getMailInfo(), null,
            object : DataManager.OnGetMessageCompleteListener {
                override fun onContentLoaded(content: MailMessageContent) {
                    // Posts the update onto the fragment view's queue. If the fragment has no view
                    // when the answer arrives, the answer is dropped.
                    fragment.view?.post {
                        // Rebinds only if the adapter still holds header info equal to the
                        // captured one, so an answer that arrives after the header changed cannot
                        // overwrite newer data. Only the payments meta is replaced.
                        if (adapter.getHeaderInfo() == info) {
                            adapter.bind(info.copy(mailPaymentsMeta = content.mailPaymentsMeta))
                        }
                    }
                }

                // Load errors are ignored, and the header keeps its current payments meta.
                override fun onError(deleted: Boolean) = Unit
            })
    }

    override fun getActiveLogin(): String {
        // Falls back to an empty string when there is no active login.
        return CommonDataManager.from(adapter.getFragment().activity).activeLogin ?: ""
    }

    override fun addPlateView(view: View) {
        // Hides the header content while a plate is shown; removePlateView makes it visible again.
        adapter.getHeaderContentView()?.visibility = View.GONE

        val horizontalPadding = view.resources.getDimensionPixelSize(R.dimen.payment_plate_thread_header_padding)
        adapter.getHeaderParentView()?.run {
            // Applies the dimension to the left, right and bottom sides of the header parent, with
            // no top padding.
            setPadding(horizontalPadding, 0, horizontalPadding, horizontalPadding)
            addView(view)
        }
    }

    override fun removePlateView(view: View) {
        adapter.getHeaderParentView()?.removeView(view)
        adapter.getHeaderContentView()?.visibility = View.VISIBLE
    }

    override fun getHeaderInfoState(): HeaderInfoState {
        return HeaderInfoState(getCurrentMailId())
    }

    override fun openAttach(partId: String) {
        // Opens the part only when the last message id is non-null and not blank; otherwise
        // nothing happens. The position passed is always 0.
        adapter.getHeaderInfo().lastMessageId?.takeIf { it.isNotBlank() }?.run {
            attachDelegate.openAttach(this, partId, 0)
        }
    }

    override fun isAttachable(): Boolean {
        return true
    }

    override fun getMessageTimestamp(): String? {
        // Uses the first entry of the fragment's message list and returns null when the list is
        // empty or that entry is not a MailMessage. Example: a date of 12345 ms gives 12345 / 1000
        // = 12, returned as "12" (whole seconds, truncated).
        val size = adapter.getFragment().getMessages().firstOrNull() as? MailMessage ?: return null
        return (size.date.time / 1000).toString()
    }

    override fun getMessageCategory(): MailItemTransactionCategory {
        // Defaults to FINANCE when the header has no category.
        return adapter.getHeaderInfo().category ?: MailItemTransactionCategory.FINANCE
    }

    /**
     * @return сериализованные данные статусов (или null, если их нет)
     */
    override fun getStatementStatusesMeta(): String? {
        return adapter.getHeaderInfo().statementStatusesMeta
    }

    /**
     * @return данные платежей или null, если разобрать их не удалось
     */
    override fun getMailPaymentsMeta(): MailPaymentsMeta? {
        // Only a JSONException from parsing is caught; it is logged and turned into null. Any
        // other exception reaches the caller.
        return try {
            val mailPaymentsMeta = adapter.getHeaderInfo().mailPaymentsMeta
            MailPaymentsMetaUtils.parse(mailPaymentsMeta)
        } catch (e: JSONException) {
            LOG.w("Getting MailPaymentsMeta failed!", e)
            null
        }
    }

    /**
     * @return сериализованные данные ICS (или null, если их нет)
     */
    override fun getEventICSMeta(): String? {
        return adapter.getHeaderInfo().eventICSMeta
    }

    /**
     * @return сериализованные данные EventML (или null, если их нет)
     */
    override fun getEventMLMeta(): String? {
        return adapter.getHeaderInfo().eventMLMeta
    }

    /**
     * @return subject письма
     */
    override fun getSubject(): String? {
        return adapter.getHeaderInfo().subject
    }

    /**
     * @return ID thread'а
     */
    override fun getMailThreadId(): String? {
        return adapter.getHeaderInfo().mailThreadId
    }

    companion object {
        /**
         * Logger shared by applyMutations and getMailPaymentsMeta.
         */
        private val LOG = Log.getLog("ThreadHeaderMutationsDelegate")
    }
}
