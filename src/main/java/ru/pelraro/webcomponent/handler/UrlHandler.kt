package ru.pelraro.webcomponent.handler

/**
 * Takes a web address that the app opens itself instead of loading it.
 */
interface UrlHandler {
    /** Whether [url] was taken (and opened). */
    fun handleUrl(url: String): Boolean
}
