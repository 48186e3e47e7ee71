/*
 * Exercises the portal that the app's start sets up under Robolectric: the router and features it
 * registers, where deep links and universal links lead, and when navigation events reach the
 * tracker. route resolves a deep link to a RoutingResult, and for OpenUI nothing starts until
 * action() runs. opened() then takes the started activity's intent from the shadow application.
 * await polls a condition while running the main looper, for work that finishes later.
 */
package ru.pelraro.portal

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.MailApplication
import ru.pelraro.kit.routing.RoutedFrom
import ru.pelraro.kit.routing.RoutingResult
import ru.pelraro.portal.app.adapter.di.Portal
import ru.pelraro.portal.app.adapter.web.config.WebConfig
import ru.pelraro.portal.features.MailFeature
import ru.pelraro.portal.kit.PortalKit
import ru.pelraro.portal.kit.routing.PortalRouter
import ru.pelraro.ui.fragments.settings.application.ApplicationSettingsActivity
import ru.pelraro.ui.portal.MailFeatureImpl
import ru.pelraro.ui.portal.MailPortalActivity
import ru.pelraro.ui.writemail.WriteActivity
import ru.pelraro.util.LicenseAgreementManager
import ru.pelraro.util.LicenseAgreementManagerImpl
import ru.pelraro.util.log.Log
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class PortalKitTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()

    /**
     * Every link here is routed as coming from a deep link.
     */
    private fun route(link: String) = PortalKit.route(Uri.parse(link), RoutedFrom.DEEPLINK)

    /**
     * nextStartedActivity removes the intent it returns, so each call sees only activities started
     * since the previous call, and null when none was started.
     */
    private fun opened(): Intent? = shadowOf(app).nextStartedActivity

    private fun await(done: () -> Boolean) {
        // Gives up with "timed out" after ten seconds; between checks, it runs the main looper's
        // queued tasks and sleeps 10 ms.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startSetsUpThePortalWithTheMailApp() {
        // The portal: its router, the mail app shown first with its features and web settings.
        assertTrue(Portal.getRouter() is PortalRouter)
        assertEquals("MailApp", PortalKit.appHost.currentAppId)
        assertTrue(Portal.featureRegistry().getFeature(MailFeature::class.java) is MailFeatureImpl)
        assertEquals(WebConfig(emptyList()), Portal["MailApp"].getFeature(WebConfig::class.java))
    }

    @Test
    fun mailAppLinksRouteToTheirResults() {
        (route("portal://settings/app") as RoutingResult.OpenUI).action()
        assertEquals(ApplicationSettingsActivity::class.java.name, opened()!!.component!!.className)

        // Recipients are split at commas only when the action runs.
        (route("portal://mail/compose?to=a@x.ru,b@y.ru&subject=Hi") as RoutingResult.OpenUI).action()
        opened()!!.run {
            // No body parameter was given, so EXTRA_TEXT is null.
            assertEquals(listOf(WriteActivity::class.java.name, listOf("a@x.ru", "b@y.ru"), "Hi", null), listOf(component!!.className,
                getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList(), getStringExtra(Intent.EXTRA_SUBJECT), getStringExtra(Intent.EXTRA_TEXT)))
        }

        // A message and an attachment are handed to the mail tab with their ids.
        val message = (route("portal://MailApp/openMessage?messageID=7&threadID=3") as RoutingResult.OpenAndExecute).actionIntent
        // Ids absent from the link come back as null extras on the action intent.
        assertEquals(listOf("7", "3", null), listOf("messageID", "threadID", "attachID").map(message::getExtra))
        val attach = (route("portal://MailApp/openAttach?messageID=7&attachID=2") as RoutingResult.OpenAndExecute).actionIntent
        assertEquals(listOf("7", null, "2"), listOf("messageID", "threadID", "attachID").map(attach::getExtra))

        // Opening a message directly needs its id.
        (route("portal://MailApp/openMessageDirectly?threadID=3") as RoutingResult.OpenUI).action()
        assertNull(opened())

        // A shared mail's link is known whatever the case of its authority: it brings up the main screen.
        (route("portal://SHAREDMAIL?id=1") as RoutingResult.OpenUI).action()
        assertEquals(MailPortalActivity::class.java.name, opened()!!.component!!.className)

        // An unknown path of the mail app's authorities just shows its tab; an unknown authority goes nowhere.
        assertEquals("MailApp", (route("portal://settings/unknown") as RoutingResult.Open).actionIntent.appId)
        assertSame(RoutingResult.NotHandled, route("portal://weather/today"))
    }

    @Test
    fun universalLinksOpenTheirPortalScreenAndOthersAreLeftToTheWeb() {
        // true means the link was handled here, and the compose screen started with the to address
        // as its recipient.
        assertTrue(PortalKit.handleUrl("https://link.pelraro.ru/mail/compose?to=a@x.ru"))
        assertEquals(listOf("a@x.ru"), opened()!!.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        assertFalse(PortalKit.handleUrl("https://example.com/mail/compose?to=a@x.ru"))
        assertFalse(PortalKit.handleUrl("https://link.pelraro.ru/weather"))
        // Neither unhandled link started an activity.
        assertNull(opened())
    }

    @Test
    fun portalEventsReachMyTrackerOnlyOnceTheAgreementIsAccepted() {
        PortalKit.handleUrl("https://link.pelraro.ru/mail/compose")
        // Each navigation is logged by EventLogger at once, with app_version among its params,
        // while the tracker has not yet sent it.
        assertTrue(Log.collector.logs.lines().any { it.startsWith("D/EventLogger: PortalApp_Navigate {app_version=") })
        assertFalse(Log.collector.logs.contains("I/MyTracker: PortalApp_Navigate"))

        // The events kept until then are sent after the acceptance.
        (Locator.from(app).locate(LicenseAgreementManager::class.java) as LicenseAgreementManagerImpl).acceptAgreement()
        // Waits up to ten seconds, running the main looper, for the tracker's log line to appear.
        await { Log.collector.logs.contains("I/MyTracker: PortalApp_Navigate") }
    }
}
