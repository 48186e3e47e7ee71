package ru.pelraro.ui.webview.handler

import android.net.Uri
import ru.pelraro.util.log.Log

/**
 * Takes a link of a web page that asks the app for something instead of loading a page: "mailapp://<command>?...",
 * the command being each handler's.
 */
abstract class UrlHandler(private val command: String) {

    /** Whether [uri] was this handler's command, which it then ran; one with a missing or unknown value is dropped. */
    fun handle(uri: Uri): Boolean {
        if (uri.scheme != "mailapp" || uri.host != command) {
            return false
        }
        try {
            run(uri)
        } catch (e: IllegalArgumentException) {
            log.w("Dropped $command: ${e.message}")
        }
        return true
    }

    protected abstract fun run(uri: Uri)

    protected fun Uri.param(name: String): String = requireNotNull(getQueryParameter(name)) { "$name is missing" }

    protected inline fun <reified E : Enum<E>> Uri.enumParam(name: String): E =
        param(name).let { value -> enumValues<E>().firstOrNull { it.name.equals(value, ignoreCase = true) } }
            ?: throw IllegalArgumentException("$name is unknown")

    private companion object {
        val log = Log.getLog("UrlHandler")
    }
}
