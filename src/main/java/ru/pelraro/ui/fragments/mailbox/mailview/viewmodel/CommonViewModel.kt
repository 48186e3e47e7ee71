/*
 * Keeps the shown mail's header, the last content loading event and flags for the view's lifecycle
 * as one State. Each handled event copies the current state with one field changed and publishes
 * it. For example, MailHeaderLoaded followed by MessageContentPrefetching(LoadingStarted)
 * publishes a state that holds both the header and LoadingStarted.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import ru.pelraro.logic.header.HeaderInfo
import ru.pelraro.ui.fragments.mailbox.mailview.MessageContentEvent

/**
 * The mail the screen shows and what its content's loading reported last.
 */
class CommonViewModel : MailViewSubViewModel<CommonViewModel.State, CommonViewModel.Event>(State()) {

    data class State(
        val header: HeaderInfo? = null,
        val contentEvent: MessageContentEvent? = null,
        val isViewCreated: Boolean = false,
        val isGeckoWarningClosed: Boolean = false,
        /** The host made the mail its current one; an unread mail then becomes read. */
        val isOpened: Boolean = false,
    )

    sealed class Event {
        data class MailHeaderLoaded(val header: HeaderInfo) : Event()
        data class MessageContentPrefetching(val event: MessageContentEvent) : Event()
        object GeckoWarningClosed : Event()
        object OnCreateView : Event()
        object MessageOpened : Event()
        data class ViewDestroyed(val mailId: String) : Event()
        data class FragmentResumed(val mailId: String) : Event()
        data class ViewCreated(val isRendering: Boolean) : Event()
        data class FragmentBecameVisible(val mailId: String) : Event()
    }

    /**
     * New states are built on this field rather than on the LiveData value, which may still be
     * pending when update was called off the main thread.
     */
    private var current = State()

    override fun onEvent(event: Event) {
        // OnCreateView and ViewCreated both only set isViewCreated. FragmentResumed and
        // FragmentBecameVisible leave the state as it is and publish nothing.
        current = when (event) {
            is Event.MailHeaderLoaded -> current.copy(header = event.header)
            is Event.MessageContentPrefetching -> current.copy(contentEvent = event.event)
            is Event.GeckoWarningClosed -> current.copy(isGeckoWarningClosed = true)
            is Event.OnCreateView, is Event.ViewCreated -> current.copy(isViewCreated = true)
            is Event.ViewDestroyed -> current.copy(isViewCreated = false)
            is Event.MessageOpened -> current.copy(isOpened = true)
            else -> return
        }
        update(current)
    }
}
