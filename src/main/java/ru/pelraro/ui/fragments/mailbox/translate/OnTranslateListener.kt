package ru.pelraro.ui.fragments.mailbox.translate

/**
 * Told when the mail was translated or shown in its own language again.
 */
interface OnTranslateListener {
    fun onTranslated(translated: Boolean) {}
}
