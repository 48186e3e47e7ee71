package ru.pelraro.authorizationsdk.presentation.common.webview

/**
 * Shows the retry view of a WebView screen.
 */
interface CommonWebViewRetryDelegate {
    /** The delegate is replaced: forget the page state. */
    fun e()

    /** The delegate is replaced: hide the retry view. */
    fun f()

    /** A critical page failed to load: show the retry view. */
    fun j()

    /** A page finished loading. */
    fun k()

    /** A page started loading. */
    fun l()
}
