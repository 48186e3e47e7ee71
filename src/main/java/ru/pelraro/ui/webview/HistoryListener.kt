package ru.pelraro.ui.webview

/** Told when the web view's history changes. */
fun interface HistoryListener {
    fun onHistoryChanged()
}
