/*
 * Hands out request codes from 1000 up to 0xffff and keeps each code's callbacks until
 * popCallbacks removes and returns them. All three methods are synchronized on the object, so the
 * counter and the map change together.
 */
package ru.pelraro.permissions

/**
 * The callbacks of the requests waiting for the system's answer, by request code.
 */
internal object PermissionsMap {

    private const val FIRST_REQUEST_CODE = 1000
    private const val MAX_REQUEST_CODE = 0xffff

    private val callbacks = mutableMapOf<Int, PermissionCallbacks>()
    private var nextRequestCode = FIRST_REQUEST_CODE

    @Synchronized
    fun putCallbacks(callbacks: PermissionCallbacksDSL): Int {
        val requestCode = nextRequestCode
        // After 0xffff (65535) the next code is 1000 again.
        nextRequestCode = if (requestCode == MAX_REQUEST_CODE) FIRST_REQUEST_CODE else requestCode + 1
        this.callbacks[requestCode] = callbacks
        return requestCode
    }

    @Synchronized
    fun popCallbacks(requestCode: Int): PermissionCallbacks? = callbacks.remove(requestCode)

    @Synchronized
    fun clear() = callbacks.clear()
}
