package ru.pelraro.ui.webview.handler

/** A page's link to open in the app; its receiver is the presenter's view (openLink). */
class OpenLinkUrlHandler {
    interface ResultReceiver
}
