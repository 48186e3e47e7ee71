package ru.pelraro.ui.webview.handler

/** A file a page offers to save; its receiver saves a letter's attachments (AttachInfoLoadingListener). */
class SaveFileUrlHandler {
    interface ResultReceiver
}
