package ru.pelraro

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.EditText
import com.my.mail.R
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.logic.content.SignedInDataManager
import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.network.NetworkCommand
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.ui.fragments.settings.security.SecuritySettingsActivity
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.readmail.ReadFolderActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.util.log.Log
import ru.pelraro.util.push.AckPushProxyHandler
import ru.pelraro.util.push.UpdatePaymentMetaPushMessage
import ru.pelraro.util.push.UpdatePaymentMetaWorker
import ru.pelraro.utils.Locator

/**
 * The app's own paths behind the portal's links, the read screen's metrics, the app's foreground and the push
 * and statistics commands, as the app's start joins them, against the mail API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AppShellsTest {

    private val fixture = SignedInDataManager()
    private val app = fixture.app
    private val mailbox = fixture.mailbox

    @Before
    fun start() {
        fixture.start()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        mailbox.deliver("m1", 0L, "Bill", "shop@mail.ru", "<p>Your bill</p>")
    }

    @After
    fun stop() = fixture.stop()

    private fun navigate(link: String) = Portal.getRouter().navigate(Uri.parse(link))

    private fun started() = shadowOf(app).nextStartedActivity

    /** The screen that [started] opens: an alias's (the launcher icon's) target activity, or its own class. */
    private fun screen() = started().component!!.let { app.packageManager.getActivityInfo(it, 0).targetActivity ?: it.className }

    @Test
    fun portalLinksOpenSettingsComposeAndOnTheMainScreenTheMailAndItsAttachment() {
        navigate("portal://settings/security")
        assertEquals(SecuritySettingsActivity::class.java.name, started().component!!.className)

        navigate("portal://mail/compose?to=a@x.ru,b@y.ru&subject=Hi&body=Text")
        val write = Robolectric.buildActivity(WriteActivity::class.java, started()).setup().get()
        assertEquals(listOf("a@x.ru,b@y.ru", "Hi", "Text"),
            listOf(R.id.to, R.id.subject, R.id.body).map { write.findViewById<EditText>(it).text.toString() })

        // A mail that a portal app opens: the main screen comes up and opens it on the read screen.
        Portal.featureRegistry().getFeature(MailFeature::class.java)!!.openMessage("m1", null)
        assertEquals(MailPortalActivity::class.java.name, screen())
        val portal = Robolectric.buildActivity(MailPortalActivity::class.java).setup()
        // (The screen may also have asked for a permission.)
        var read: Intent? = null
        fixture.await {
            generateSequence { shadowOf(portal.get()).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ReadFolderActivity::class.java.name }?.let { read = it }
            read != null
        }
        assertEquals("m1", read!!.getParcelableExtra<HeaderInfo>("extra_mail_header_info")!!.mailMessageId)

        // An attachment that a deeplink names: the main screen comes up and saves it to Downloads.
        mailbox.attaches["a1"] = "bill.pdf" to "PDF".toByteArray()
        navigate("portal://MailApp/openAttach?messageID=m1&attachID=a1")
        assertEquals(MailPortalActivity::class.java.name, screen())
        portal.pause().resume()
        fixture.await { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.attach_saved_to_downloads), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theReadScreenReportsTheMailSpeedAndTheForegroundSyncsThePortalPushSettings() {
        val read = Robolectric.buildActivity(ReadFolderActivity::class.java, ReadFolderActivity.createIntent(app, HeaderInfo("m1", 0L))).setup()
        // The app came to the foreground: the data manager sent the portal apps' push settings.
        fixture.await { mailbox.portalPushEnabled != null }
        assertEquals(listOf("MailApp"), mailbox.portalPushApps)

        fixture.await { read.get().currentFragment?.isContentLoaded == true }
        val marker = "read screen left ${System.nanoTime()}"
        Log.getLog("AppShellsTest").i(marker)
        read.pause().stop()
        // The session's mail-speed metrics went to the analytics when the app's last screen stopped.
        val events = Log.collector.logs.substringAfter(marker)
        assertEquals(true, events.contains("EventLogger: MailFromListMetric {content_size=0, transport_type=http, from_cache="))
    }

    @Test
    fun pushAcksPaymentMetaUpdatesAndStatisticsReachTheMailApi() {
        val arbiter = Locator.locate(app, RequestArbiter::class.java)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        AckPushProxyHandler(screen).handleAckPushIntent(screen.intent.putExtra(AckPushProxyHandler.EXTRA_ACK_PUSH_ID, "p7"))
        fixture.await { mailbox.ackedPushes == listOf("p7") }

        mailbox.bills["m1"] = 2
        val meta = UpdatePaymentMetaWorker.UpdateMetaWrapCommand(app, UpdatePaymentMetaPushMessage(fixture.login, "m1")).execute(arbiter)
        assertEquals(true, NetworkCommand.statusOK(meta.getOrThrow(30, TimeUnit.SECONDS)))

        fixture.dataManager.setOfflineMode(true)
        fixture.await { mailbox.appStarts == listOf("offline=true") }
        fixture.dataManager.sendAppSizeAnalytics(app)
        fixture.dataManager.loadUserProfile()
        fixture.await { Log.collector.logs.contains("EventLogger: Storage {total_mb=") }
        assertEquals(true, Log.collector.logs.contains("EventLogger: AppSize {data_kb="))
        // The database shrinks, and a push's folders are synced.
        assertEquals(true, NetworkCommand.statusOK(fixture.dataManager.startShrink().getOrThrow(30, TimeUnit.SECONDS)))
        assertEquals(true, NetworkCommand.statusOK(fixture.dataManager.syncPushFolders(setOf(0L)).getOrThrow(30, TimeUnit.SECONDS)))
    }
}
