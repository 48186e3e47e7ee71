package ru.pelraro.clipboard.data.availability

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether the app may read the clipboard: Android lets it only while one of its windows has focus.
 */
@Singleton
class ClipboardAvailabilityDispatcher @Inject constructor() {

    @Volatile
    var isAvailable: Boolean = false
        private set

    fun onWindowFocusChanged(hasFocus: Boolean) {
        isAvailable = hasFocus
    }
}
