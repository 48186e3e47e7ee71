package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.util.log.Log

/**
 * Loads the inline images of a rendered mail once its body is drawn.
 */
class WebViewInlineImageDownloader {

    private var started = false

    fun startLoading() {
        if (!started) {
            started = true
            log.d("inline images loading started")
        }
    }

    private companion object {
        val log = Log.getLog("WebViewInlineImageDownloader")
    }
}
