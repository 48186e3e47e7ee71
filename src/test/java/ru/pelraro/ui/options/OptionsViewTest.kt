/*
 * Checks the launcher's account menu and the settings screens it opens, with a signed-in data
 * manager fixture. openMenu starts the launcher and presses the accounts button, which shows the
 * AccountsDrawer fragment. menu finds, measures and lays out that drawer on each call; texts
 * collects its text views in tree order, and titles and click work on them. click returns the
 * activity the launcher started, and open builds that activity from the intent. The settings tests
 * type and tap on those screens, then check the server's mailbox or the data manager. openMenu
 * must run before menu, click or open, because they read portal.
 */
package ru.pelraro.ui.options

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.my.mail.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.pelraro.auth.Authenticator
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.gamification.alias.BrightLauncherAlias
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.ui.fragments.mailbox.AccountsDrawer
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.ui.fragments.settings.mailbox.MailSettingsActivity
import ru.pelraro.logic.content.AccessCallBackHolder
import ru.pelraro.standin.MailApiStandIn.Mailbox.Folder
import android.widget.Spinner
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.webview.AuthorizedWebViewActivity

/**
 * The account menu as the launcher opens it (its accounts drawer: a LeelooOptionsView over an OptionsAdapter), for
 * the account that the data manager signed in, and the settings screens that the menu opens.
 */
@RunWith(RobolectricTestRunner::class)
class OptionsViewTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    /**
     * openMenu sets this, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var portal: MailPortalActivity

    @Before
    fun start() = fixture.start()

    @After
    fun stop() = fixture.stop()

    /**
     * Runs the tasks queued on the main looper, so clicks and fragment transactions take effect
     * before the test reads the screen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * commit stores the flag before it returns, so the refresh that follows reads the new value.
     */
    private fun portalMode(active: Boolean) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("portal_mode_active", active).commit()

    /** Starts the launcher and opens its account menu. */
    private fun openMenu() {
        // setup takes the launcher through create, start and resume.
        portal = Robolectric.buildActivity(MailPortalActivity::class.java).setup().get()
        idle()
        pressAccounts()
    }

    private fun pressAccounts() {
        portal.findViewById<View>(R.id.bottom_bar_accounts).performClick()
        idle()
    }

    /**
     * The cast fails if no fragment has the tag "account_drawer", and requireView throws if the
     * fragment has no view.
     */
    private fun menu(): View {
        val menu = (portal.supportFragmentManager.findFragmentByTag("account_drawer") as AccountsDrawer).requireView()
        // The drawer is measured at exactly 1080 by 4000 and then laid out at that size, so its
        // views have sizes before they are read or clicked.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 1080, 4000)
        return menu
    }

    /**
     * Works depth-first in child order, so the list order follows the menu's order, which the
     * title assertions depend on.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Empty texts are dropped, so only items that carry a title are compared.
     */
    private fun titles() = texts(menu()).map { it.text.toString() }.filter { it.isNotEmpty() }

    private fun click(title: String): Intent? {
        // last() takes the last match in tree order and throws when no view has this title.
        texts(menu()).last { it.text == title }.performClick()
        idle()
        // This is null when the click started no activity.
        return shadowOf(portal).nextStartedActivity
    }

    /** The screen that [title] in the account menu opens, started as the intent says. */
    private fun <T : Activity> open(title: String, type: Class<T>) =
        Robolectric.buildActivity(type, click(title)!!.also { assertEquals(type.name, it.component!!.className) }).setup()

    /**
     * first() throws when no text view under the view shows this text.
     */
    private fun View.row(text: String) = texts(this).first { it.text == text }

    @Test
    fun sectionsFollowTheConfigTheAccountAndTheModeAndRefreshOnAContextChange() {
        openMenu()
        // The launcher runs in portal mode, where the portal runs the calls.
        assertEquals(listOf(fixture.login, "Settings", "Mailbox settings", "Help", "Login and security", "Payment centre",
            "Add account", "Sign out"), titles())

        // This turns on calls in the account menu and hides the payment centre from it.
        fixture.configure("""{"calls": {"account_menu_enabled": true}, "payment_center": {"enabled_in_account_menu": false}}""")
        fixture.dataManager.mailboxContext.profile.transportType = MailboxProfile.TransportType.IMAP
        portalMode(false)
        // Refreshing the active folder is the context change; idling lets the menu rebuild before
        // titles is read.
        fixture.dataManager.refreshActiveFolder()
        idle()

        // An IMAP mailbox has no login settings; out of portal mode the app runs the calls and the address book.
        assertEquals(listOf(fixture.login, "Settings", "Mailbox settings", "Help", "Video calls", "Address book",
            "Add account", "Sign out"), titles())

        // the address book goes through the portal, which holds no such app here: nothing opens, nothing crashes
        shadowOf(portal).clearNextStartedActivities()
        // The click starts no activity, so click returns null and the test goes on without a
        // crash.
        assertEquals(null, click("Address book"))
    }

    @Test
    fun aClickOpensTheOptionsScreenOrPageWithTheAccount() {
        openMenu()
        // "Login and security" starts SecuritySettingsActivity.
        assertEquals(SecuritySettingsActivity::class.java.name, click("Login and security")!!.component!!.className)

        val help = click("Help")!!
        assertEquals(AuthorizedWebViewActivity::class.java.name, help.component!!.className)
        // The help page opens in the authorized web view with the help_link url and with history
        // navigation on.
        assertEquals(app.getString(R.string.help_link), help.getStringExtra("extra_url"))
        assertTrue(help.getBooleanExtra("extra_show_history_navigation", false))

        // The account's pages open signed in, in the app's web view.
        val payments = click("Payment centre")!!
        assertEquals(AuthorizedWebViewActivity::class.java.name, payments.component!!.className)
        assertEquals("https://payments.invalid/center", payments.getStringExtra("extra_url"))
        // The account's login is passed so that the page opens signed in as that account.
        assertEquals(fixture.login, payments.getStringExtra("account_login"))

        // Settings closes the menu.
        assertEquals(ApplicationSettingsActivity::class.java.name, click("Settings")!!.component!!.className)
        // The drawer closes asynchronously, so the test polls until the fragment is gone.
        fixture.await { portal.supportFragmentManager.findFragmentByTag("account_drawer") == null }
    }

    @Test
    fun signOutSignsTheAccountOut() {
        // This config hides the "Add account" item.
        fixture.configure("""{"sign_out_section": {"add_account_button_enabled": false}}""")
        openMenu()
        // "Sign out" stays the last title even with "Add account" hidden.
        assertEquals(listOf("Sign out"), titles().takeLast(1))
        assertTrue("Add account" !in titles())

        click("Sign out")
        // Signing out removes the account from the account manager asynchronously.
        fixture.await { Authenticator.getAccountManagerWrapper(app).appAccounts.isEmpty() }
    }

    @Test
    fun theMigrationItemSendsTheLoginActionOfThisApp() {
        // This experiment value, together with an IMAP transport, gives the menu its "Move the
        // mailbox here" item.
        fixture.configure("""{"xmail_migration_entry_point_exp": "exp3"}""")
        fixture.dataManager.mailboxContext.profile.transportType = MailboxProfile.TransportType.IMAP
        openMenu()
        val login = click("Move the mailbox here")!!

        // The intent carries this app's login action, is bound to this app's package, and names
        // the account settings as its source.
        assertEquals("ru.pelraro.auth.LOGIN", login.action)
        assertEquals(app.packageName, login.`package`)
        assertEquals("xmail-account-settings", login.getStringExtra("login_extra_xmail_migration_from"))
    }

    @Test
    fun theChosenIconOfAPassedChallengeBecomesTheLauncherIcon() {
        // This config sets the challenge's period to 1.
        fixture.configure("""{"gamification": {"challenge_config": {"enabled": true, "period": 1}}}""")
        openMenu()
        val settings = open("Settings", ApplicationSettingsActivity::class.java).get()
        idle()
        val icons = settings.findViewById<View>(R.id.settings_icon_section)
        assertEquals(View.VISIBLE, icons.visibility)

        // The click goes to the row, which is the parent of the title's text view.
        icons.row(app.getString(R.string.bright_icon_description)).let { it.parent as View }.performClick()

        // Only BrightLauncherAlias remains as a launcher activity, so choosing the icon switched
        // the app's launcher entry.
        val launchers = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
            .map { it.activityInfo.name }
        assertEquals(listOf(BrightLauncherAlias::class.java.name), launchers)
    }

    /** The settings' icon section while a week-long challenge runs (classic chosen, the others locked). */
    private fun openIconsOfARunningChallenge(): View {
        // This config sets the challenge's period to 7.
        fixture.configure("""{"gamification": {"challenge_config": {"enabled": true, "period": 7}}}""")
        openMenu()
        val icons = open("Settings", ApplicationSettingsActivity::class.java).get().findViewById<View>(R.id.settings_icon_section)
        idle()
        return icons
    }

    @Test
    fun aLockedIconCannotBeChosenBeforeTheChallengeIsPassed() {
        val icons = openIconsOfARunningChallenge()

        val bright = icons.row(app.getString(R.string.bright_icon_description)).parent as ViewGroup
        // The bright icon shows its lock while the challenge runs.
        assertEquals(View.VISIBLE, bright.findViewById<View>(R.id.lock_icon).visibility)
        bright.performClick()

        // The alias keeps its default enabled state, so the click switched no launcher icon.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, BrightLauncherAlias::class.java)))
    }

    @Test
    fun theSelectedIconAloneHasTheHighlightBackground() {
        val icons = openIconsOfARunningChallenge()

        val highlighted = listOf(R.string.classic_icon_description, R.string.bright_icon_description, R.string.dark_icon_description,
            R.string.style_icon_description).map { title ->
            val icon = (icons.row(app.getString(title)).parent as View).findViewById<View>(R.id.icon)
            // An icon counts as highlighted only if its background was created from
            // icon_selected_bg; a null background counts as not highlighted.
            icon.background != null && shadowOf(icon.background).createdFromResId == R.drawable.icon_selected_bg
        }
        // Of classic, bright, dark and style, only classic is highlighted.
        assertEquals(listOf(true, false, false, false), highlighted)
    }

    @Test
    fun threadsTurnedOffInTheSettingsAreOffForTheDataManager() {
        // The two letters are joined into thread t1 on the next line.
        listOf("m1", "m2").forEach { fixture.mailbox.deliver(it, 0L, "Top up", "shop@mail.ru") }
        fixture.mailbox.threads["t1"] = listOf("m1", "m2")
        openMenu()
        val settings = open("Settings", ApplicationSettingsActivity::class.java).get()
        // Threads are on before the switch is pressed.
        assertTrue(fixture.dataManager.isThreadPreferenceEnabled)

        (settings.window.decorView.row(app.getString(R.string.settings_threads)) as android.widget.Switch).performClick()

        // Pressing the settings switch turns the data manager's thread preference off.
        assertFalse(fixture.dataManager.isThreadPreferenceEnabled)
        // with threads off, a letter of a thread of two opens on the read screen, not on the thread's
        val list = portal.findViewById<android.widget.ListView>(R.id.mails_list)
        // With threads off, the list shows both letters as separate rows.
        fixture.await { list.adapter.count == 2 }
        list.performItemClick(list, 0, 0)
        // The launcher starts the read screen for a result, so the intent is read from
        // nextStartedActivityForResult.
        assertEquals(ReadFolderActivity::class.java.name, shadowOf(portal).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun withTheDarkThemeOnASettingsScreenFollowsTheSystemsNightMode() {
        openMenu()
        // The dark theme switch is pressed on a first settings screen, which is then paused,
        // stopped and destroyed.
        val first = open("Settings", ApplicationSettingsActivity::class.java)
        (first.get().window.decorView.row(app.getString(R.string.settings_dark_theme)) as android.widget.Switch).performClick()
        first.pause().stop().destroy()

        // Opening Settings closed the menu, so the accounts button is pressed again to reopen it.
        pressAccounts()
        val settings = open("Settings", ApplicationSettingsActivity::class.java)
        val screen = settings.get()
        settings.pause().stop()
        // The night qualifier is set while the screen is stopped; restarting it under the new
        // night mode leaves that screen instance destroyed.
        RuntimeEnvironment.setQualifiers("+night")
        settings.restart()
        idle()

        assertTrue(screen.isDestroyed)
    }

    /**
     * Finds the input field by its hint, not by an id.
     */
    private fun Activity.type(hint: Int, text: String) =
        texts(window.decorView).first { it.hint == app.getString(hint) }.setText(text)

    private fun Activity.tap(text: Int) {
        window.decorView.row(app.getString(text)).performClick()
        idle()
    }

    @Test
    fun thePhoneChangesOnTheSecurityScreenWithThePasswordAndTheCodeSentToTheNewNumber() {
        // The server's mailbox starts with password "pw" and phone "+100".
        fixture.mailbox.password = "pw"
        fixture.mailbox.phone = "+100"
        openMenu()
        val screen = open("Login and security", SecuritySettingsActivity::class.java).get()
        fun status() = screen.findViewById<TextView>(R.id.settings_status).text.toString()

        screen.type(R.string.settings_password, "wrong")
        screen.type(R.string.settings_new_phone, "+200")
        screen.tap(R.string.settings_change_phone)
        // A wrong password gets a failed status and does not send a code.
        fixture.await { status() == app.getString(R.string.settings_failed) }
        screen.type(R.string.settings_password, "pw")
        screen.tap(R.string.settings_change_phone)
        fixture.await { status() == app.getString(R.string.settings_code_sent) }
        // The code is the one the server sent to the new number "+200".
        screen.type(R.string.settings_code, fixture.mailbox.sentCodes.getValue("+200"))
        screen.tap(R.string.settings_confirm_code)

        fixture.await { status() == app.getString(R.string.settings_phone_changed, "+200") }
        // The server's phone is now "+200".
        assertEquals("+200", fixture.mailbox.phone)
    }

    @Test
    fun endingTheSessionsOnTheSecurityScreenEndsThemOnTheServer() {
        openMenu()
        val screen = open("Login and security", SecuritySettingsActivity::class.java).get()

        screen.tap(R.string.settings_terminate_sessions)

        fixture.await { screen.findViewById<TextView>(R.id.settings_status).text == app.getString(R.string.settings_sessions_terminated) }
        // Ending the sessions leaves the account's profile no longer valid.
        assertFalse(fixture.dataManager.isProfileValid(fixture.login))
    }

    @Test
    fun aFilterAddedAndMovedOnTheMailboxScreenIsTheServers() {
        // The server has two folders, ids 0 and 5, with index 0 as Inbox and index 1 as Work in
        // the spinner.
        fixture.mailbox.folders += Folder(0L, "Inbox", 0)
        fixture.mailbox.folders += Folder(5L, "Work", 0)
        openMenu()
        // The test waits until the data manager knows both folders, before the mailbox screen
        // builds its spinner.
        fixture.await { fixture.dataManager.getRealFolders(AccessCallBackHolder(null, null)).size == 2 }
        val screen = open("Mailbox settings", MailSettingsActivity::class.java).get()
        val folder = screen.findViewById<Spinner>(R.id.settings_filter_folder)
        fun filters() = texts(screen.findViewById(R.id.settings_filters)).map { it.text.toString() }

        // Selecting index 1 gives the new filter the folder id 5, which the server stores next.
        folder.setSelection(1)
        screen.tap(R.string.settings_add_filter)
        fixture.await { filters().size == 1 }
        assertEquals(listOf(5L), fixture.mailbox.filters.values.toList())

        folder.setSelection(0)
        // With Inbox selected, clicking the existing filter row moves it to folder 0 on the
        // server.
        screen.window.decorView.row(filters().single()).performClick()
        fixture.await { fixture.mailbox.filters.values.toList() == listOf(0L) }
    }

    @Test
    fun notificationsTurnedOffOnTheMailboxScreenMuteTheAccount() {
        // This config turns on the notification filter setting.
        fixture.configure("""{"notification_filter_enabled": true}""")
        openMenu()
        val screen = open("Mailbox settings", MailSettingsActivity::class.java).get()

        screen.tap(R.string.settings_notifications)

        // Pressing the setting gives the account a notification filter.
        fixture.await { fixture.dataManager.hasNotificationFilter(fixture.login, null) }
    }
}
