/*
 * Implements each MailFeature method as a no-op returning Unit. A caller can hold this object in
 * place of a working mail feature and call any method without a check: nothing opens and nothing
 * is thrown.
 */
package ru.pelraro.portal.features

/** The mail feature where the portal has none registered: it opens nothing. */
class EmptyMailFeature : MailFeature {
    override fun openSharedMail(link: String) = Unit
    override fun openVideoCalls() = Unit
    override fun openPayments() = Unit
    override fun openManageSubscriptions() = Unit
    override fun openAppSettings() = Unit
    override fun openNotificationSettings() = Unit
    override fun openSettingsPin() = Unit
    override fun openMailSettings() = Unit
    override fun openPrivacySettings() = Unit
    override fun openCloudSettings() = Unit
    override fun openInfo() = Unit
    override fun openCustomizeTabs() = Unit
    override fun openAppearance() = Unit
    override fun openThemePicker() = Unit
    override fun openPersonalData() = Unit
    override fun openSecurity() = Unit
    override fun openRecovery() = Unit
    override fun openPhoneSettings() = Unit
    override fun openAvatar() = Unit
    override fun openSignature() = Unit
    override fun openMetathreads() = Unit
    override fun openFeedback() = Unit
    override fun openHelp() = Unit
    override fun openWebAuthNAddKey() = Unit
    override fun openCollector() = Unit
    override fun openAddAccount() = Unit
    override fun openVkBind() = Unit
    override fun openAccountDrawer() = Unit
    /**
     * The letter's recipients, body and subject are dropped, and nothing is composed.
     */
    override fun composeMail(newEmail: NewEmail) = Unit
    /**
     * Both ids are ignored, whether threadId is null or not.
     */
    override fun openMessage(messageId: String, threadId: String?) = Unit
}
