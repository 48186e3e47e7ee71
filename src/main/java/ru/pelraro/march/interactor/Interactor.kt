package ru.pelraro.march.interactor

import androidx.lifecycle.ViewModel
import ru.pelraro.march.channel.DataChannel

/**
 * Business logic behind a screen. It is kept by an InteractorObtainer for as long as its owner lives, and talks to
 * the presenters through channels.
 */
abstract class Interactor : ViewModel() {

    fun <T> dataChannel(): DataChannel<T> = DataChannel(keepsValue = true)

    fun <T> eventChannel(): DataChannel<T> = DataChannel(keepsValue = false)

    /**
     * Called once by the InteractorObtainer that created this interactor, before it is handed out.
     */
    open fun onCreate() {}

    /**
     * Called once when the owner is gone for good.
     */
    open fun onDestroy() {}

    public override fun onCleared() {
        super.onCleared()
        onDestroy()
    }
}
