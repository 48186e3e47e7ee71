package ru.pelraro.march.channel

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Carries an interactor's values to its observers on the main thread. A data channel keeps its last value and hands
 * it to an observer that comes later; an event channel hands each value only to the observers it already has.
 */
class DataChannel<T> internal constructor(private val keepsValue: Boolean) {

    private val handler = Handler(Looper.getMainLooper())
    private val observers = CopyOnWriteArrayList<(T) -> Unit>()
    private var hasValue = false

    var value: T? = null
        private set

    fun observe(observer: (T) -> Unit) {
        observers.add(observer)
        if (keepsValue && hasValue) {
            @Suppress("UNCHECKED_CAST")
            observer(value as T)
        }
    }

    fun removeObserver(observer: (T) -> Unit) {
        observers.remove(observer)
    }

    fun postValue(value: T) {
        handler.post {
            this.value = value
            hasValue = true
            observers.forEach { it(value) }
        }
    }
}

/** The name under which presenters import [DataChannel.observe]. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun <T> DataChannel<T>.observe(observer: (T) -> Unit) = observe(observer)
