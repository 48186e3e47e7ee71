/*
 * Runs a NetworkRequest subclass whose executor returns a canned NetworkResult, calling
 * selectCodeExecutor and then onExecute as the command framework would. It checks the executor
 * chosen, the logger event name, the reported durations and the logger params. Each execute takes
 * the next status code from statusCodes, so two runs see 200 and then 500.
 */
package ru.pelraro.network

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import ru.pelraro.mailbox.cmd.CommandExecutor
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.network.processor.NetworkResult
import ru.pelraro.network.processor.RequestExecutor
import ru.pelraro.network.request.NetworkRequest
import ru.pelraro.network.service.NetworkService
import ru.pelraro.network.utils.client.interceptor.retry.RequestDurationAnalytics

class NetworkRequestTest {

    private val durations = mutableListOf<Pair<Long, String>>()
    /**
     * removeFirst throws NoSuchElementException on an empty deque, so a third run would fail.
     */
    private val statusCodes = ArrayDeque(listOf(200, 500))

    private inner class PingRequest : NetworkRequest<String, String>("ping", object : NetworkService {},
        object : RequestDurationAnalytics {
            override fun sendRequestDurationAnalyticsIfEnabled(durationMilliseconds: Long, requestName: String) {
                durations.add(durationMilliseconds to requestName)
            }
        }) {
        override fun createExecutor(networkService: NetworkService) = object : RequestExecutor {
            override fun execute() = NetworkResult<Any>(statusCodes.removeFirst(), 42, mapOf("path" to "/ping"))
            override fun cancel() {}
        }

        /** What the command framework does: pick the executor, then run the command. */
        fun run(selector: ExecutorSelector): CommandExecutor = selectCodeExecutor(selector).also { onExecute(selector) }
    }

    @Test
    fun runsOnNetworkExecutorAndReportsFirstStatusAndDuration() {
        // Runs its argument at once on the calling thread, so each run has finished when run
        // returns.
        val networkExecutor = CommandExecutor { it.run() }
        val names = mutableListOf<String>()
        val selector = ExecutorSelector { name -> names.add(name); networkExecutor }
        val request = PingRequest()
        assertEquals("Http_Request_No_Response", request.loggerEventName)

        assertSame(networkExecutor, request.run(selector))
        request.run(selector)

        assertEquals(listOf("NETWORK", "NETWORK"), names)
        // The name follows the first status: after 200 and then 500, it is still the success
        // event.
        assertEquals("Http_Request_Success", request.loggerEventName)
        // 42 is the second NetworkResult argument, and the name reported is the class's simple
        // name, not the "ping" given to the constructor.
        assertEquals(listOf(42L to "PingRequest", 42L to "PingRequest"), durations)
        assertEquals(mapOf("path" to "/ping"), request.paramsForLogger)
    }
}
