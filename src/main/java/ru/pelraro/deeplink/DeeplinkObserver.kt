package ru.pelraro.deeplink

import android.net.Uri

/**
 * This interface is supposed to be implemented by classes that can observe possible deeplinks.
 */
interface DeeplinkObserver {

    /**
     * Implementation of this method in implemented observer will be called when the
     * very observable observer is working with will be notified
     */
    fun onDeeplink(deeplink: Uri)
}
