package ru.pelraro.logic.content.feature.features

import android.content.Context
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.BaseMailFeature
import ru.pelraro.logic.content.MailboxContext

/**
 * The account menu's options: each is on as the configuration (the caller hands in a Context) or the mailbox's
 * account allows.
 */
abstract class ConfigFeature(private val enabled: (Configuration) -> Boolean) : BaseMailFeature {

    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean {
        val appContext = data.firstOrNull() as? Context ?: return false
        return enabled(ConfigurationRepository.from(appContext).configuration)
    }
}

/** Video calls in the menu, when the config's calls.account_menu_enabled is on. */
object CallsAccountMenu : ConfigFeature({ it.accountMenuConfig.isCallsEnabled })

/** The payment centre in the menu, when the config's payment_center.enabled_in_account_menu is on. */
object PaymentCenterInAccountMenuFeature : ConfigFeature({ it.accountMenuConfig.isPaymentCenterEnabled })

/** "Add account" above sign-out, when the config's sign_out_section.add_account_button_enabled is on. */
object AddAccountButtonInSignOutSectionFeature : ConfigFeature({ it.accountMenuConfig.isAddAccountEnabled })

/** The covid page, when the config names its url. */
object CovidFeature : ConfigFeature({ it.covidUrl.isNotEmpty() })

/** Managing subscriptions (the clean master page), when the config names its url. */
object ManageSubscriptionsFeature : ConfigFeature({ it.cleanMasterUrl.isNotEmpty() })

/** The address book opens as a portal app: on in portal mode. */
object AddressBookOptionInAccountsMenuFeature : BaseMailFeature by PortalFeature

/** The mail service's own pages (documents and fines, mini apps, login and security): not for an IMAP mailbox. */
abstract class ServiceAccountFeature : BaseMailFeature {
    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean = !ImapFeature.isEnabled(context)
}

object FinesFeature : ServiceAccountFeature()

object RunMiniAppsFeature : ServiceAccountFeature()

object SecuritySettingFeature : ServiceAccountFeature()

/** Moving an external (IMAP) mailbox into the mail service. */
object XmailMigrationOptionFeature : BaseMailFeature by ImapFeature

/** A child's account under parental control may not sign out. */
object SignOutInAccountMenuFeature : BaseMailFeature {
    override fun isEnabled(context: MailboxContext, vararg data: Any?): Boolean =
        !ParentalControlCurrentChildFeature.isEnabled(context, *data)
}
