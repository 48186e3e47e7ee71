package ru.pelraro.kit.routing

import android.net.Uri

/**
 * Opens the portal's screens.
 */
interface Router {
    /** Opens the screen that [uri] names, such as portal://Gamification. */
    fun navigate(uri: Uri)
}
