/*
 * A no-argument function that hands its stored Uri to one observer when invoked.
 */
package ru.pelraro.deeplink

import android.net.Uri

internal class DeeplinkObserverNotifier(
    private val observer: DeeplinkObserver,
    private val uri: Uri,
) : () -> Unit {
    override fun invoke() {
        observer.onDeeplink(uri)
    }
}
