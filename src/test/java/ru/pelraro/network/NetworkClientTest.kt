/*
 * Builds OkHttp clients through OkHttpClientFactory, with the retry interceptor ahead of any test
 * interceptors, and calls a JDK HttpServer on a free local port. The handler records every request
 * and drops connections while failuresLeft is positive, so tests count tries in requests, and
 * analytics gathers the durations the retry interceptor reports. The platform-params tests read
 * the recorded request line and body to see what PlatformParamsInterceptor puts in the query and
 * what it puts in the form body. JUnit makes a fresh instance for each test, so the lists start
 * empty, and stopServer frees the port after each test.
 */
package ru.pelraro.network

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.zip.CRC32
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.pelraro.network.utils.client.OkHttpClientFactory
import ru.pelraro.network.utils.client.interceptor.platform.PlatformParamsInterceptor
import ru.pelraro.network.utils.client.interceptor.retry.RequestDurationAnalytics
import ru.pelraro.network.utils.client.interceptor.retry.RetryInterceptorFactory
import ru.pelraro.network.utils.client.platform.PlatformParams
import ru.pelraro.network.utils.device.DeviceInfoProvider
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.network.utils.device.deviceid.DeviceIdProvider
import ru.pelraro.network.utils.sign.MD5
import ru.pelraro.util.log.Log

/**
 * The client as the auth SDK builds it (factory, retry, platform params) against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkClientTest {

    private val requests = mutableListOf<String>()
    private var failuresLeft = 0
    /**
     * Port 0 lets the OS choose a free port, which url, declared after this, reads back; the
     * server starts as soon as the instance is made.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange -> answer(exchange) }
        start()
    }
    private val url = "http://127.0.0.1:${server.address.port}/api/v1/messages"
    private val durations = mutableListOf<Pair<Long, String>>()
    private val analytics = object : RequestDurationAnalytics {
        override fun sendRequestDurationAnalyticsIfEnabled(durationMilliseconds: Long, requestName: String) {
            durations.add(durationMilliseconds to requestName)
        }
    }

    @After
    fun stopServer() = server.stop(0)

    /** Records "METHOD uri | body"; drops the connection while failures are left, else answers 200. */
    private fun answer(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes().decodeToString()
        requests.add("${exchange.requestMethod} ${exchange.requestURI} | $body")
        // The check uses the value before the decrement: with failuresLeft = 2, the first two
        // requests see 2 and 1 and are dropped, and the third sees 0 and is answered.
        if (failuresLeft-- > 0) {
            // Closing without sending headers leaves the client with no response, which it sees as
            // an IOException.
            exchange.close()
            return
        }
        exchange.sendResponseHeaders(200, 2)
        exchange.responseBody.use { it.write("ok".toByteArray()) }
    }

    /**
     * The retry interceptor is listed first, before those passed in; analytics stays null unless a
     * test needs durations.
     */
    private fun client(vararg interceptors: Interceptor, analytics: RequestDurationAnalytics? = null) =
        OkHttpClientFactory(Log("test")).buildClient(
            OkHttpClient(),
            listOf(RetryInterceptorFactory.createInterceptor(Log("retry"), analytics)) + interceptors,
            emptyList()
        )

    private fun call(client: OkHttpClient, request: Request = Request.Builder().url(url).build()) =
        client.newCall(request).execute().use { it.code }

    @Test
    fun retriesTwoDroppedConnectionsAndReportsTheSuccessDuration() {
        failuresLeft = 2
        assertEquals(200, call(client(analytics = analytics)))
        assertEquals(3, requests.size)
        // Only the successful third try is reported, once, and its name is the full request URL.
        assertEquals(listOf(url), durations.map { it.second })
    }

    @Test
    fun givesUpAfterThreeTries() {
        // Five failures are more than the tries allowed, so all three tries are dropped and the
        // last IOException reaches the caller, with two failures left unused.
        failuresLeft = 5
        try {
            call(client())
            fail("expected IOException")
        } catch (expected: IOException) {
        }
        assertEquals(3, requests.size)
    }

    @Test
    fun doesNotRetryOtherExceptions() {
        var calls = 0
        val throwing = Interceptor { calls++; throw IllegalStateException("bad") }
        try {
            call(client(throwing, analytics = analytics))
            fail("expected IllegalStateException")
        } catch (expected: IllegalStateException) {
        }
        // The interceptor ran once, because an IllegalStateException is not retried, and with no
        // success no duration is reported.
        assertEquals(1, calls)
        assertTrue(durations.isEmpty())
    }

    /**
     * Fixed device values: deviceInfo's last argument shows up in the body as connectid through
     * MD5.hash, and the empty udid shows up nowhere.
     */
    private fun platformParamsInterceptor(appendBackgroundParams: Boolean = true) = PlatformParamsInterceptor(
        ApplicationProvider.getApplicationContext(),
        PlatformParams(
            shouldAppendParamsRequestedInBackgroundThread = appendBackgroundParams,
            authCurrent = "cur",
            deviceIdProvider = object : DeviceIdProvider {
                override val deviceId = "dev1"
                override val udid = ""
            },
            advertisingIdProvider = object : AdvertisingIdProvider {
                override fun getAdvertisingId(context: android.content.Context) = "ad1"
            },
            deviceInfo = DeviceInfoProvider("15.1", "151", "", "dev1", "ru", "RU", "Europe/Moscow", "phone", "25001")
        )
    )

    @Test
    fun formPostGetsPlatformParamsInQueryAndBody() {
        val form = FormBody.Builder().add("email", "user@mail.ru").build()
        call(client(platformParamsInterceptor()), Request.Builder().url("$url?x=1").post(form).build())

        val (query, body) = requests.single().split(" | ")
        // requester is the CRC32 of the email form field's value, written as its decimal number.
        val crc = CRC32().apply { update("user@mail.ru".toByteArray()) }.value
        // The query keeps x=1 and gets mp, mmp, ver, current and requester appended after it, in
        // that order.
        assertEquals("POST /api/v1/messages?x=1&mp=android&mmp=mail&ver=15.1&current=cur&requester=$crc", query)
        assertTrue(body, body.startsWith("email=user%40mail.ru&client=mobile&DeviceID=dev1&connectid=${MD5.hash("25001")}&os=Android"))
        assertTrue(body, body.endsWith("&idfa=ad1"))
        assertFalse(body, body.contains("udid") || body.contains("playservices") || body.contains("requester"))
    }

    @Test
    fun getAndBackgroundParamsFollowTheirRules() {
        call(client(platformParamsInterceptor()))
        call(client(platformParamsInterceptor(appendBackgroundParams = false)),
            Request.Builder().url(url).post(FormBody.Builder().add("email", " ").build()).build())

        // A GET with no body gets nothing appended: the query stays empty and so does the body.
        assertEquals("GET /api/v1/messages | ", requests[0])
        // With background params off and a blank email, neither requester nor idfa appears in the
        // POST.
        assertFalse(requests[1], requests[1].contains("requester") || requests[1].contains("idfa"))
    }
}
