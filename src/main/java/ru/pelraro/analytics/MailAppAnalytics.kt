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
    fun onMobilesViewShown(place: String, anchor: String, account: String, folderName: String)
    fun onMobilesViewExpanded(place: String, anchor: String, account: String, folderName: String)
    fun onMobilesViewCollapsed(place: String, anchor: String, account: String, folderName: String)
    fun onMobilesViewRefillButtonClicked(place: String, anchor: String, account: String, folderName: String)
    fun onNetworkRequest(clientName: String, path: String, code: Int, durationMs: Long)

    // The account menu's options
    fun openSettingsAction(source: String?)
    fun onAppearanceClicked()
    fun onCleanMasterClicked()
    fun onManageSubscriptionsClicked(source: String)
    fun onVideocallsInMenuClicked()
    fun onCloudSettingsClicked()
    fun onLoginAndSecurityClicked()
    fun onInformationClicked()
    fun sendFinesClickAnalytics()
    fun onMailboxSettingsClicked()
    fun onPersonalDataClicked()
    fun onMiniappClicked()
    fun sendCovidClickAnalytics()
    fun onMigrationMenuItemClicked(action: String)
    fun sendOnHelpClickedAnalytics(source: String)
    fun onKasperskyOptionClick()
    fun editMessageAction(action: String)
    fun messageViewSquashButtonClicked(squashed: Boolean)
    fun messageViewRead(duration: String)
    fun messageViewEvent(hasHtmlThumbnail: Boolean)
    fun messageViewAction(action: String, isThreadEnabled: Boolean)
    fun messageOptionMenuView()
    fun contactNotificationAction(action: String)
    fun contactNotificationView()
    fun finesURLIdSigView()
}
