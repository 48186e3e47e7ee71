package ru.pelraro.ui.fragments.mailbox

/** The analytics events of the mail screen. */
enum class AnalyticEventId {
    MESSAGE_VIEW_SCROLL
}

/** The mail was scrolled to its end. */
class MessageViewScrollAnalyticEvent

/** Told about the mail screen's analytics events. */
interface AnalyticsEventListener {
    fun onAnalyticsEvent(id: AnalyticEventId, event: Any, mailId: String)
}

/** Hands the screen's analytics events to the listener the host set. */
interface AnalyticsProvider {
    fun getListener(): AnalyticsEventListener?
}

class AnalyticsProviderImpl : AnalyticsProvider {
    private var listener: AnalyticsEventListener? = null

    fun setListener(listener: AnalyticsEventListener?) {
        this.listener = listener
    }

    override fun getListener() = listener
}
