// Stand-in for the portal kit (the maker's own library, no registry serves it): how a deeplink reaches
// one of the portal's tab apps and what the app answers.
package ru.pelraro.kit.routing

import android.net.Uri

/** Where a deeplink came from. */
enum class RoutedFrom { APP, DEEPLINK, PUSH, UNIVERSAL_LINK }

/** A deeplink handed to the tab app [appId], with the extras the app added. */
class ActionIntent private constructor(val appId: String, val uri: Uri) {

    private val extras = LinkedHashMap<String, String?>()

    fun putExtra(key: String, value: String?): ActionIntent = apply { extras[key] = value }

    fun getExtra(key: String): String? = extras[key]

    companion object {
        @JvmStatic
        fun create(appId: String, uri: Uri) = ActionIntent(appId, uri)
    }
}

/** What a tab app does with a deeplink. */
sealed class RoutingResult {
    /** Its tab is shown. */
    class Open(val actionIntent: ActionIntent) : RoutingResult()

    /** Its tab is shown and gets the intent to carry out. */
    class OpenAndExecute(val actionIntent: ActionIntent) : RoutingResult()

    /** Its tab is shown, then [action] runs. */
    class OpenUI(val actionIntent: ActionIntent, val action: () -> Unit) : RoutingResult()

    /** No tab app takes the link. */
    object NotHandled : RoutingResult()
}
