package ru.pelraro.utils.safeutils

/**
 * Makes the dialog that asks to update the system WebView.
 */
class WebViewUpdateDialogCreator
