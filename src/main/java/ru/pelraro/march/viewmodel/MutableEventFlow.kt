/*
 * Wraps an unlimited Channel as a Flow. emit never waits for room, and every collector reads from
 * the same channel, so with two collectors each event reaches only one of them. The helper
 * functions below either build the flow with a scope or launch work in viewModelScope.
 */
package ru.pelraro.march.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.pelraro.util.log.Logger

/**
 * A flow of one-shot events: each event is delivered once, to one collector, and events sent
 * while nobody collects wait in the buffer.
 */
class MutableEventFlow<T>(
    private val scope: CoroutineScope? = null,
    private val dispatcher: CoroutineDispatcher? = null,
    private val logger: Logger? = null
) : Flow<T> {

    /**
     * UNLIMITED means send never suspends, so emit returns right after logging even with no
     * collector, and events wait in memory.
     */
    private val channel = Channel<T>(Channel.UNLIMITED)

    suspend fun emit(event: T) {
        logger?.d("Event $event")
        channel.send(event)
    }

    /**
     * receiveAsFlow lets each collection read the channel again; an event taken by one collector
     * is gone for the others.
     */
    override suspend fun collect(collector: FlowCollector<T>) = channel.receiveAsFlow().collect(collector)
}

/**
 * Builds the same flow as the constructor, with every argument given.
 */
fun <T> createEventFlow(scope: CoroutineScope, dispatcher: CoroutineDispatcher, logger: Logger): MutableEventFlow<T> =
    MutableEventFlow(scope, dispatcher, logger)

/**
 * Uses the receiver scope as the flow's scope.
 */
fun <T> CoroutineScope.mutableEventFlow(dispatcher: CoroutineDispatcher, logger: Logger): MutableEventFlow<T> =
    MutableEventFlow(this, dispatcher, logger)

/**
 * Same as mutableEventFlow under a shorter name.
 */
fun <T> CoroutineScope.emf(dispatcher: CoroutineDispatcher, logger: Logger): MutableEventFlow<T> =
    MutableEventFlow(this, dispatcher, logger)

/**
 * Launches the block in viewModelScope on the given dispatcher, so it is cancelled when the view
 * model is cleared.
 */
fun ViewModel.launchOn(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(dispatcher, block = block)

fun ViewModel.launchCoroutine(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(dispatcher, block = block)

fun ViewModel.launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit): Job =
    viewModelScope.launch(dispatcher, block = block)

/**
 * Unlike the launch helpers, the block gets no CoroutineScope receiver.
 */
fun ViewModel.sync(dispatcher: CoroutineDispatcher, block: suspend () -> Unit): Job =
    viewModelScope.launch(dispatcher) { block() }
