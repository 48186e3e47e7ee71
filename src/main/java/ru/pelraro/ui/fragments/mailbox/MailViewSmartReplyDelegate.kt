package ru.pelraro.ui.fragments.mailbox

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pelraro.config.Configuration
import ru.pelraro.data.entities.MailMessageContent
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.InteractorAccessor

/**
 * The smart replies under a read mail: whether they are on, shown or still loading, and what a
 * reply started from this mail carries into the compose screen.
 */
class MailViewSmartReplyDelegate(
    private val fragment: MailViewFragment,
    private val footerSection: FooterSection?,
    private val dataManager: CommonDataManager,
    private val accessor: InteractorAccessor,
    private val summarize: Configuration.Summarize,
    private val createNoteFromMail: Configuration.CreateNoteFromMail,
) {
    /** What compose gets of the smart replies of the mail being answered. */
    @Parcelize
    data class SmartReplyParams(val mailId: String?, val wasShown: Boolean, val fromSmartReply: Boolean) : Parcelable

    private var header: HeaderInfo? = null
    private var content: MailMessageContent? = null
    private var shown = false
    private var analyticsEventListener: AnalyticsEventListener? = null

    fun setHeaderInfo(header: HeaderInfo?) {
        this.header = header
    }

    fun onMessageLoaded(content: MailMessageContent) {
        this.content = content
    }

    fun onSmartRepliesShown() {
        shown = true
    }

    private var replied = false

    fun onReply() {
        replied = true
    }

    fun getSmartReplyParams(fromSmartReply: Boolean) = SmartReplyParams(header?.mailMessageId, shown, fromSmartReply && replied)

    fun isShown() = shown

    /** Smart replies are offered only for a loaded mail that the fragment shows. */
    fun isEnabled() = content != null && fragment.deepFastReply != null

    fun isPending() = isEnabled() && !shown

    fun setAnalyticsEventListener(listener: AnalyticsEventListener?) {
        analyticsEventListener = listener
    }
}
