package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * One part of the mail screen's model: its state, which its section observes, and the handler of
 * the events the screen sends it.
 */
abstract class MailViewSubViewModel<S : Any, E : Any>(initial: S) {

    protected val mutableState = MutableLiveData(initial)

    val state: LiveData<S> get() = mutableState

    val eventHandler: (E) -> Unit = { onEvent(it) }

    protected abstract fun onEvent(event: E)

    /** Sets the state from any thread; off the main thread it arrives later. */
    protected fun update(state: S) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            mutableState.value = state
        } else {
            mutableState.postValue(state)
        }
    }
}
