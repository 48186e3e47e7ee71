package ru.pelraro.analytics

/**
 * The app's analytics events.
 */
interface MailAppAnalytics {
    fun onUniversalLinkOpen(host: String)
    fun onUniversalLinkOpenError(host: String)
    fun logAccount(usedDomains: String, personalDataDenied: String, metaThreadsEnabled: String, theme: String)
    fun accountChanged()
    fun onUserDataRefreshed()
    fun onImapActivation(transport: String, isRetry: Boolean)
    fun onMailsListPayButtonClicked(source: String, messageId: String, skin: String, merchant: String, status: String)
    fun onMailListFinesMapClicked()
    fun onMailListFinesMapOpeningError()
    fun onNetworkRequest(clientName: String, path: String, code: Int, durationMs: Long)
    fun messageViewRead(duration: String)
    fun messageViewSquashButtonClicked(squashed: Boolean)
    fun messageViewEvent(hasHtmlThumbnail: Boolean)
    fun messageViewAction(action: String, isThreadEnabled: Boolean)
    fun messageOptionMenuView()
    fun contactNotificationAction(action: String)
    fun contactNotificationView()
    fun finesURLIdSigView()
}
