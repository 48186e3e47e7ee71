/*
 * Turns each MailFeature request into an activity start. Settings requests go through open() to
 * the settings screen of their section, with no extras. Help and payments go through openPage() to
 * the authorized web view with the URL under "extra_url". Drawer and message requests hand a
 * NavigationEffect to the located UiActionNavigator and then bring up the main screen by class
 * name. Every start goes through start(), which adds FLAG_ACTIVITY_NEW_TASK because the context
 * need not be an activity.
 */
package ru.pelraro.ui.portal

import android.content.Context
import android.content.Intent
import com.my.mail.R
import ru.pelraro.auth.LoginActivity
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.portal.features.NewEmail
import ru.pelraro.ui.fragments.settings.appearance.AppearanceSettingsActivity
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.cloud.CloudSettingsActivity
import ru.pelraro.ui.fragments.settings.information.InformationSettingsActivity
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity
import ru.pelraro.ui.fragments.settings.personaldata.PersonalDataSettingsActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.NavigationEffect
import ru.pelraro.ui.navigation.shared.uiactionnavigator.viewmodel.UiActionNavigator
import ru.pelraro.ui.webview.AuthorizedWebViewActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.utils.Locator

/**
 * Opens the mail screens that the portal's apps ask for: each setting on the settings screen of its
 * section, help and payments as web pages, a new letter on the compose screen; the account drawer and a
 * mail are asked of the portal's main screen (MailPortalActivity, through [UiActionNavigator]), which is
 * brought up, as it is for what has no screen of its own here (shared mails, subscriptions, VK binding).
 */
class MailFeatureImpl(private val context: Context) : MailFeature {

    override fun openSharedMail(link: String) = openMainScreen()
    override fun openVideoCalls() = CallsActivity.startCallActivity(context)
    /**
     * The payment URL is read from the configuration at each call, so a configuration change
     * applies to the next tap.
     */
    override fun openPayments() = openPage(ConfigurationRepository.from(context).configuration.paymentCenterUrl)
    override fun openManageSubscriptions() = openMainScreen()
    override fun openAppSettings() = open(ApplicationSettingsActivity::class.java)
    /**
     * Several requests share one screen here. Notifications, PIN and tab customizing all open
     * ApplicationSettingsActivity, and nothing in the intent says which of them was asked for.
     */
    override fun openNotificationSettings() = open(ApplicationSettingsActivity::class.java)
    override fun openSettingsPin() = open(ApplicationSettingsActivity::class.java)
    override fun openMailSettings() = open(MailSettingsActivity::class.java)
    override fun openPrivacySettings() = open(MailSettingsActivity::class.java)
    override fun openCloudSettings() = open(CloudSettingsActivity::class.java)
    override fun openInfo() = open(InformationSettingsActivity::class.java)
    override fun openCustomizeTabs() = open(ApplicationSettingsActivity::class.java)
    override fun openAppearance() = open(AppearanceSettingsActivity::class.java)
    override fun openThemePicker() = open(AppearanceSettingsActivity::class.java)
    override fun openPersonalData() = open(PersonalDataSettingsActivity::class.java)
    override fun openSecurity() = open(SecuritySettingsActivity::class.java)
    override fun openRecovery() = open(SecuritySettingsActivity::class.java)
    override fun openPhoneSettings() = open(PersonalDataSettingsActivity::class.java)
    override fun openAvatar() = open(PersonalDataSettingsActivity::class.java)
    override fun openSignature() = open(MailSettingsActivity::class.java)
    override fun openMetathreads() = open(MailSettingsActivity::class.java)
    override fun openFeedback() = open(InformationSettingsActivity::class.java)
    override fun openHelp() = openPage(context.getString(R.string.help_link))
    override fun openWebAuthNAddKey() = open(SecuritySettingsActivity::class.java)
    override fun openCollector() = open(MailSettingsActivity::class.java)
    override fun openVkBind() = openMainScreen()

    /** The sign-in screen, for another account. */
    override fun openAddAccount() = start(LoginActivity.intent(context, null))

    override fun openAccountDrawer() = openMainScreen(NavigationEffect.OpenAccountsDrawer)

    /**
     * Recipients go under EXTRA_EMAIL as a String array, the shape that extra takes in send
     * intents; subject and body go under the standard subject and text extras.
     */
    override fun composeMail(newEmail: NewEmail) = start(WriteActivity.createIntent(context, R.string.action_new_mail)
        .putExtra(Intent.EXTRA_EMAIL, newEmail.to.toTypedArray())
        .putExtra(Intent.EXTRA_SUBJECT, newEmail.subject)
        .putExtra(Intent.EXTRA_TEXT, newEmail.body))

    override fun openMessage(messageId: String, threadId: String?) =
        openMainScreen(NavigationEffect.OpenMessage(messageId, threadId))

    /**
     * Explicit intent to the given screen class, with no extras; start() adds the new-task flag.
     */
    private fun open(screen: Class<*>) = start(Intent(context, screen))

    /**
     * The web view reads its address from the "extra_url" extra, so that key must match what
     * AuthorizedWebViewActivity reads.
     */
    private fun openPage(url: String) = start(Intent(context, AuthorizedWebViewActivity::class.java).putExtra("extra_url", url))

    /** Brings up the portal's main screen, which carries out [effect]. */
    private fun openMainScreen(effect: NavigationEffect? = null) {
        // When effect is null the safe call skips the argument, so the navigator is not even
        // located. Otherwise the effect reaches the navigator before the main screen is started.
        effect?.let(Locator.from(context).locate(UiActionNavigator::class.java)::navigate)
        // Named by string rather than class. SINGLE_TOP lets an instance already on top receive
        // the intent instead of a second instance being created.
        start(Intent().setClassName(context, MAIN_SCREEN).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    /**
     * Starting an activity from a non-activity context, such as the application, fails without
     * FLAG_ACTIVITY_NEW_TASK, so every start here adds it.
     */
    private fun start(intent: Intent) = context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    companion object {
        // Must equal the main screen's fully qualified class name. A rename or move of that class
        // breaks this only at run time, not at compile time.
        private const val MAIN_SCREEN = "ru.pelraro.ui.portal.MailPortalActivity"
    }
}
