package ru.pelraro.ui.fragments.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.my.mail.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.MailItemTransactionCategory
import ru.pelraro.logic.navigation.Navigator
import ru.pelraro.ui.fragments.mailbox.mutations.OrderMutation
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory

/**
 * The header of a thread's messages: the thread's subject and category icon, and in their place the
 * payment plate (or statement statuses) of the thread's last mail. The host fragment makes the
 * header's view with [createHeaderView], hands each new header state to [bind], and keeps the plates'
 * state with [saveState]/[restoreState] and frees them with [release].
 */
class ThreadMessagesHeaderAdapter(
    private val fragment: HostFragment,
    private val configRepository: ConfigurationRepository,
    private val navigator: Navigator,
    private val analytics: MailAppAnalytics
) {
    /** The thread's screen: the plates' presenters and the thread's messages, newest first. */
    abstract class HostFragment : Fragment() {
        abstract fun getPaymentPlatesPresenterFactory(): PaymentPlatesPresenterFactory?
        abstract fun getMessages(): List<*>
    }

    /** What the header shows of the thread and of its last mail (metas are the server's JSON). */
    data class ThreadHeaderInfo(
        val mailThreadId: String?,
        val lastMessageId: String?,
        val folderId: Long,
        val subject: String?,
        val category: MailItemTransactionCategory?,
        val mailPaymentsMeta: String? = null,
        val statementStatusesMeta: String? = null,
        val eventICSMeta: String? = null,
        val eventMLMeta: String? = null
    )

    private var headerInfo: ThreadHeaderInfo? = null
    private var headerView: ViewGroup? = null
    private var mutationsDelegate: ThreadHeaderMutationsDelegate? = null

    fun getFragment(): HostFragment = fragment

    fun getHeaderInfo(): ThreadHeaderInfo = checkNotNull(headerInfo) { "the header is not bound" }

    fun getHeaderParentView(): ViewGroup? = headerView

    fun getHeaderContentView(): View? = headerView?.findViewById(R.id.thread_header_content)

    fun getOrderMutationData(): OrderMutation.Data =
        OrderMutation.Data(headerView?.findViewById<ImageView>(R.id.transaction_icon), headerInfo?.category)

    fun createHeaderView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.thread_messages_header, parent, false).also { headerView = it as ViewGroup }

    /**
     * Shows [info]: the subject, and the plates of its last mail (made on the first bind, the fragment attached, with
     * the plates' [savedState] when the screen is restored).
     */
    fun bind(info: ThreadHeaderInfo, savedState: Bundle? = null) {
        headerInfo = info
        headerView?.findViewById<TextView>(R.id.thread_subject)?.text = info.subject
        val delegate = mutationsDelegate ?: ThreadHeaderMutationsDelegate(this, configRepository, navigator, analytics)
            .also { made -> savedState?.let(made::restoreState) }
        mutationsDelegate = delegate
        delegate.applyMutations()
    }

    fun saveState(outState: Bundle) {
        mutationsDelegate?.saveState(outState)
    }

    fun restoreState(savedInstanceState: Bundle) {
        mutationsDelegate?.restoreState(savedInstanceState)
    }

    fun release() {
        mutationsDelegate?.releasePlates()
        mutationsDelegate?.releaseAttachDelegate()
        mutationsDelegate = null
    }
}
