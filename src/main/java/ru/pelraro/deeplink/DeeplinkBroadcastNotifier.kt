/*
 * A no-argument function that, when invoked, passes the stored deeplink to every observer in list
 * order.
 */
package ru.pelraro.deeplink

import android.net.Uri

internal class DeeplinkBroadcastNotifier(
    private val observerList: List<DeeplinkObserver>,
    private val deeplink: Uri
) : () -> Unit {
    override fun invoke() {
        observerList.forEach { observer ->
            observer.onDeeplink(deeplink)
        }
    }
}
