package ru.pelraro.ui.portal

import android.content.Context
import android.content.Intent
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.portal.features.NewEmail

/**
 * Opens the mail screens that the portal's apps ask for: the portal's main screen (MailPortalActivity)
 * starts with the action that [EXTRA_ACTION] names and the action's values as extras.
 */
class MailFeatureImpl(private val context: Context) : MailFeature {

    override fun openSharedMail(link: String) = open("OPEN_SHARED_MAIL", "link" to link)
    override fun openVideoCalls() = open("OPEN_VIDEO_CALLS")
    override fun openPayments() = open("OPEN_PAYMENTS")
    override fun openManageSubscriptions() = open("OPEN_MANAGE_SUBSCRIPTIONS")
    override fun openAppSettings() = open("OPEN_APP_SETTINGS")
    override fun openNotificationSettings() = open("OPEN_NOTIFICATION_SETTINGS")
    override fun openSettingsPin() = open("OPEN_SETTINGS_PIN")
    override fun openMailSettings() = open("OPEN_MAIL_SETTINGS")
    override fun openPrivacySettings() = open("OPEN_PRIVACY_SETTINGS")
    override fun openCloudSettings() = open("OPEN_CLOUD_SETTINGS")
    override fun openInfo() = open("OPEN_INFO")
    override fun openCustomizeTabs() = open("OPEN_CUSTOMIZE_TABS")
    override fun openAppearance() = open("OPEN_APPEARANCE")
    override fun openThemePicker() = open("OPEN_THEME_PICKER")
    override fun openPersonalData() = open("OPEN_PERSONAL_DATA")
    override fun openSecurity() = open("OPEN_SECURITY")
    override fun openRecovery() = open("OPEN_RECOVERY")
    override fun openPhoneSettings() = open("OPEN_PHONE_SETTINGS")
    override fun openAvatar() = open("OPEN_AVATAR")
    override fun openSignature() = open("OPEN_SIGNATURE")
    override fun openMetathreads() = open("OPEN_METATHREADS")
    override fun openFeedback() = open("OPEN_FEEDBACK")
    override fun openHelp() = open("OPEN_HELP")
    override fun openWebAuthNAddKey() = open("OPEN_WEB_AUTH_N_ADD_KEY")
    override fun openCollector() = open("OPEN_COLLECTOR")
    override fun openAddAccount() = open("OPEN_ADD_ACCOUNT")
    override fun openVkBind() = open("OPEN_VK_BIND")
    override fun openAccountDrawer() = open("OPEN_ACCOUNT_DRAWER")

    override fun composeMail(newEmail: NewEmail) =
        open("COMPOSE_MAIL", "to" to newEmail.to.joinToString(","), "subject" to newEmail.subject, "body" to newEmail.body)

    override fun openMessage(messageId: String, threadId: String?) =
        open("OPEN_MESSAGE", "messageID" to messageId, "threadID" to threadId)

    private fun open(action: String, vararg extras: Pair<String, String?>) {
        val intent = Intent().setClassName(context, MAIN_SCREEN)
        intent.putExtra(EXTRA_ACTION, action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        context.startActivity(intent)
    }

    companion object {
        const val EXTRA_ACTION = "mail_feature_action"
        private const val MAIN_SCREEN = "ru.pelraro.ui.portal.MailPortalActivity"
    }
}
