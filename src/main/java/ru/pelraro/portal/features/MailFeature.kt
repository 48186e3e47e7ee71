/*
 * Declares the calls through which the portal's other apps ask mail to open one of its screens.
 * None returns a value, so a caller cannot tell whether a screen opened, and the no-op
 * implementation can stand in for a real one.
 */
package ru.pelraro.portal.features

/**
 * The mail feature that the portal offers to its other apps: the mail screens they may open.
 */
interface MailFeature {
    fun openSharedMail(link: String)
    fun openVideoCalls()
    fun openPayments()
    fun openManageSubscriptions()
    fun openAppSettings()
    fun openNotificationSettings()
    fun openSettingsPin()
    fun openMailSettings()
    fun openPrivacySettings()
    fun openCloudSettings()
    fun openInfo()
    fun openCustomizeTabs()
    fun openAppearance()
    fun openThemePicker()
    fun openPersonalData()
    fun openSecurity()
    fun openRecovery()
    fun openPhoneSettings()
    fun openAvatar()
    fun openSignature()
    fun openMetathreads()
    fun openFeedback()
    fun openHelp()
    fun openWebAuthNAddKey()
    fun openCollector()
    fun openAddAccount()
    fun openVkBind()
    fun openAccountDrawer()
    /**
     * Takes the recipients, body and subject together as one NewEmail.
     */
    fun composeMail(newEmail: NewEmail)
    /**
     * Only threadId may be null.
     */
    fun openMessage(messageId: String, threadId: String?)
}
