/*
 * Checks that the app's start sets up PortalNetworkTracker on the OkHttp client of
 * NetworkServiceFactory. Two requests sent with that client against api each yield one
 * network_request log line for client MailApp, carrying the path, the status code and a duration.
 */
package ru.pelraro.setup

import androidx.test.core.app.ApplicationProvider
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.MailApplication
import ru.pelraro.network.NetworkServiceFactory
import ru.pelraro.standin.MailApiStandIn
import ru.pelraro.standin.SignInStandIn
import ru.pelraro.util.analytics.logger.network.PortalNetworkTracker
import ru.pelraro.util.log.Log
import ru.pelraro.utils.Locator

@RunWith(RobolectricTestRunner::class)
class PortalNetworkSetUpTest {

    private val app = ApplicationProvider.getApplicationContext<MailApplication>()
    private val signIn = SignInStandIn()
    private val api = MailApiStandIn(signIn)

    @After
    fun stop() {
        api.close()
        signIn.close()
    }

    @Test
    fun startTracksTheRequestsOfTheAppsNetworkClient() {
        // The tracker is located before either request is sent.
        Locator.from(app).locate(PortalNetworkTracker::class.java)
        val client = Locator.from(app).locate(NetworkServiceFactory::class.java).okHttpClient

        // close() releases each response, and its body is never read.
        client.newCall(Request.Builder().url(api.baseUrl + "api/v1/email/allowed?email=a@example.com").build()).execute().close()
        client.newCall(Request.Builder().url(api.baseUrl + "pong?id=1").build()).execute().close()

        // Each request is reported once, with its path, the server's answer and how long it took.
        val reported = Log.collector.logs.lines().mapNotNull {
            Regex("network_request client=MailApp path=(\\S+) code=(\\d+) duration=\\d+$").find(it)?.destructured?.let { (path, code) -> "$path $code" }
        }
        // Query strings are left out of the reported path, so the request with ?email= in its URL
        // is reported as /api/v1/email/allowed.
        assertEquals(listOf("/api/v1/email/allowed 200", "/pong 200"), reported)
    }
}
