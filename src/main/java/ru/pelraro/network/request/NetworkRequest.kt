/*
 * Base for network commands that build a RequestExecutor through a subclass, run it on the single
 * "NETWORK" command executor, and record the outcome for logging and duration analytics. onExecute
 * stores the executor so onCancelled can cancel a running request; before onExecute, cancelling
 * does nothing. The status code recorded after execution drives the logger event name.
 */
package ru.pelraro.network.request

import ru.pelraro.mailbox.cmd.CommandExecutor
import ru.pelraro.mailbox.cmd.CommandWithExecutionInfo
import ru.pelraro.mailbox.cmd.ExecutorSelector
import ru.pelraro.network.utils.client.interceptor.retry.RequestDurationAnalytics
import ru.pelraro.network.StatusCodeToMessage
import ru.pelraro.network.processor.NetworkResult
import ru.pelraro.network.processor.RequestExecutor
import ru.pelraro.network.processor.ServerResult
import ru.pelraro.network.service.NetworkService
import java.util.concurrent.atomic.AtomicInteger

abstract class NetworkRequest<P, R>(
    params: P,
    protected val networkService: NetworkService,
    private val durationAnalytics: RequestDurationAnalytics
) : CommandWithExecutionInfo<P, NetworkResult<ServerResult<R>>>(params) {

    // -100 marks that no status code has been received yet
    private val lastStatusCode = AtomicInteger(-100)
    /**
     * Until a result arrives, the event name is built from the -100 sentinel.
     */
    private val internalEventName get() = StatusCodeToMessage.from(lastStatusCode.get()).value
    override fun getLoggerEventName(): String = "Http_Request_$internalEventName"
    private var executor: RequestExecutor? = null

    override fun onCancelled() {
        executor?.cancel()
    }

    final override fun onExecute(selector: ExecutorSelector): NetworkResult<ServerResult<R>> {
        // A fresh executor is created on each call and replaces any earlier one that onCancelled
        // would target.
        executor = createExecutor(networkService)
        return (executor!!.execute() as NetworkResult<ServerResult<R>>).apply {
            // compareAndSet writes only over the sentinel, so the first result's status code
            // sticks for later calls.
            lastStatusCode.compareAndSet(-100, getStatusCode())
            getParamsForLogger().putAll(getLoggerParams())
            durationAnalytics.sendRequestDurationAnalyticsIfEnabled(getDuration(), loggerParamName)
        }
    }

    override fun selectCodeExecutor(selector: ExecutorSelector): CommandExecutor =
        selector.getSingleCommandExecutor("NETWORK")

    protected abstract fun createExecutor(networkService: NetworkService): RequestExecutor
}
