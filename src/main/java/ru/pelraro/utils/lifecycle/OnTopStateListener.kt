package ru.pelraro.utils.lifecycle

/** Told when its screen comes to the top of the app's screens and when it leaves it. */
interface OnTopStateListener {
    fun onBecameTop()
    fun onNoLongerTop()
}
