package ru.pelraro.ui.webview.handler

import android.net.Uri

/**
 * Takes a link of a web page that asks the app for something instead of loading a page: "mailapp://<command>?...",
 * the command being each handler's.
 */
abstract class UrlHandler(private val command: String) {

    /** Whether [uri] was this handler's command, which it then ran. */
    fun handle(uri: Uri): Boolean {
        if (uri.scheme != "mailapp" || uri.host != command) {
            return false
        }
        run(uri)
        return true
    }

    protected abstract fun run(uri: Uri)

    protected fun Uri.param(name: String): String = requireNotNull(getQueryParameter(name)) { "$name is missing" }

    protected inline fun <reified E : Enum<E>> Uri.enumParam(name: String): E =
        enumValues<E>().first { it.name.equals(param(name), ignoreCase = true) }
}
