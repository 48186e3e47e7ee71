package ru.pelraro.ui.options

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.pelraro.auth.Authenticator
import ru.pelraro.calls.ui.CallsActivity
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.portal.PortalManager
import ru.pelraro.portal.dual.ServiceModeResolverImpl
import ru.pelraro.portal.kit.PortalAppLifecycleTracker
import ru.pelraro.ui.account.AccountChooserView
import ru.pelraro.ui.fragments.adapter.OptionsAdapter
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.ui.webview.AuthorizedWebViewActivity
import ru.pelraro.utils.Locator

/**
 * The account menu as its drawer (not in the build yet) would build it: a LeelooOptionsView over an OptionsAdapter
 * that is also its section holder, for the account that the data manager signed in.
 */
@RunWith(RobolectricTestRunner::class)
class OptionsViewTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private lateinit var activity: Activity
    private val adapter = OptionsAdapter()
    private val openedApps = ArrayList<String>()
    private var refreshes = 0
    private var menuClosed = false
    private var loggedOut: MailboxProfile? = null
    private lateinit var view: LeelooOptionsView

    @Before
    fun start() {
        fixture.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() = fixture.stop()

    private fun portalMode(active: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("portal_mode_active", active).commit()

    private fun build() {
        val dataManager = fixture.dataManager
        val tracker = object : PortalAppLifecycleTracker {
            override fun onAppOpened(appId: String) { openedApps += appId }
            override fun onAppEntered(appId: String) {}
        }
        val accounts = AccountChooserView(activity, dataManager) { profile, _ -> loggedOut = profile }
        view = LeelooOptionsView(activity, activity, dataManager, adapter,
            ServiceModeResolverImpl(Locator.locate(app, PortalManager::class.java)), accounts, tracker) { refreshes++ }
        view.menu = object : OptionsView.Menu {
            override fun settingsSource() = "drawer"
            override fun close() { menuClosed = true }
        }
        view.addSettingsOption(View(activity), adapter)
        view.addHelpOption(adapter)
        view.addLoginAndSecurityOption(adapter)
        view.addPaymentCenterOption(adapter)
        view.addCleanMasterOption(adapter)
        view.addVideocallsOption(adapter)
        view.addPromotedOption(adapter, true)
        view.addKasperskyOption(adapter, "https://antivirus.example/offer")
        view.rebuildSignOutSectionWithoutAnimation()
    }

    private fun rows(): List<TextView> = (0 until adapter.itemCount).map { position ->
        adapter.onCreateViewHolder(FrameLayout(activity), 0).also { adapter.onBindViewHolder(it, position) }
            .frame.getChildAt(0) as TextView
    }

    private fun titles() = rows().map { it.text.toString() }

    private fun click(title: String): Intent? {
        rows().first { it.text == title }.performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun sectionsFollowTheConfigTheAccountAndTheModeAndRefreshOnAContextChange() {
        portalMode(false)
        build()
        assertEquals(listOf("Settings", "Help", "Login and security", "Payment centre", "Video calls",
            "Protected by Kaspersky", "", "Add account", "Sign out"), titles())

        fixture.configure("""{"cleanmaster_url": "https://subscriptions.example/", "calls": {"account_menu_enabled": true},
            "payment_center": {"enabled_in_account_menu": false}}""")
        fixture.dataManager.mailboxContext.profile.transportType = MailboxProfile.TransportType.IMAP
        portalMode(true)
        fixture.dataManager.refreshActiveFolder()

        // An IMAP mailbox has no login settings but may move here; in portal mode the portal runs the calls.
        assertEquals(listOf("Settings", "Help", "Manage subscriptions", "Move the mailbox here", "",
            "Add account", "Sign out", "Protected by Kaspersky"), titles())
        assertEquals(1, refreshes)
    }

    @Test
    fun aClickOpensTheOptionsScreenOrPageWithTheAccount() {
        portalMode(false)
        build()
        assertEquals(SecuritySettingsActivity::class.java.name, click("Login and security")!!.component!!.className)
        assertEquals(CallsActivity::class.java.name, click("Video calls")!!.component!!.className)

        val settings = click("Settings")!!
        assertEquals(ApplicationSettingsActivity::class.java.name, settings.component!!.className)
        assertTrue(menuClosed)

        val help = click("Help")!!
        assertEquals(AuthorizedWebViewActivity::class.java.name, help.component!!.className)
        assertEquals(app.getString(R.string.help_link), help.getStringExtra("extra_url"))
        assertTrue(help.getBooleanExtra("extra_show_history_navigation", false))

        // The account's pages open signed in, in the app's web view.
        val payments = click("Payment centre")!!
        assertEquals(AuthorizedWebViewActivity::class.java.name, payments.component!!.className)
        assertEquals("https://payments.invalid/center", payments.getStringExtra("extra_url"))
        assertEquals(fixture.login, payments.getStringExtra("account_login"))

        val kaspersky = click("Protected by Kaspersky")!!
        assertEquals("https://antivirus.example/offer", kaspersky.dataString)
        assertEquals(null, kaspersky.getStringExtra("account_login"))
    }

    @Test
    fun theSignOutSectionIsRebuiltOnceEachTimeAndSignsTheAccountOut() {
        fixture.configure("""{"sign_out_section": {"add_account_button_enabled": false}}""")
        build()
        val dataManager = fixture.dataManager
        dataManager.refreshUserData(dataManager.mailboxContext, DataManager.Callback<DataManager.OnCompleteListener> {})
        fixture.await { refreshes == 1 }
        view.rebuildSignOutSectionWithoutAnimation()

        assertEquals(listOf("Sign out"), titles().takeLast(1))
        assertEquals(1, titles().count { it == "Sign out" })
        assertTrue("Add account" !in titles())

        click("Sign out")
        fixture.await { loggedOut != null }
        assertEquals(fixture.login, loggedOut!!.login)
        fixture.await { Authenticator.getAccountManagerWrapper(app).appAccounts.isEmpty() }
    }

    @Test
    fun theMigrationItemsSendTheLoginActionOfThisApp() {
        fixture.configure("""{"xmail_migration_entry_point_exp": "exp3"}""")
        build()
        assertTrue("Move the mailbox here" !in titles())

        fixture.dataManager.mailboxContext.profile.transportType = MailboxProfile.TransportType.IMAP
        view.rebuildSignOutSectionWithoutAnimation()
        val login = click(titles().last { it == "Move the mailbox here" })!!

        assertEquals("ru.pelraro.auth.LOGIN", login.action)
        assertEquals(app.packageName, login.`package`)
        assertEquals("xmail-account-settings", login.getStringExtra("login_extra_xmail_migration_from"))
    }
}
