package ru.pelraro.feature.appmetricstracker

/**
 * Knows how the session started and which activities were entered, in order.
 */
open class BaseSessionMonitor(var initState: State = State.COLD) {

    private val entered = mutableListOf<Class<*>>()

    fun onActivityEntered(activityClass: Class<*>) {
        entered += activityClass
    }

    fun wasFirstEnteredActivity(activityClass: Class<*>): Boolean = entered.firstOrNull() == activityClass

    fun enteredActivityOnce(activityClass: Class<*>): Boolean = entered.count { it == activityClass } == 1

    enum class State(val eventName: String) { COLD("cold"), WARM("warm") }
}
