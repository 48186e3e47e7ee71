package ru.pelraro.ui.fragments.mailbox

import android.webkit.WebResourceResponse
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import ru.pelraro.util.log.Log

/**
 * Loads the inline images of a rendered mail once its body is drawn; an image the page names by its content id is
 * loaded from its link, signed with the account's token when there is one.
 */
class WebViewInlineImageDownloader {

    private var started = false

    fun startLoading() {
        if (!started) {
            started = true
            log.d("inline images loading started")
        }
    }

    fun load(link: String, authToken: String?): WebResourceResponse? = try {
        val connection = URL(link).openConnection() as HttpURLConnection
        authToken?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        val type = connection.contentType?.substringBefore(';') ?: "image/*"
        WebResourceResponse(type, null, connection.inputStream)
    } catch (e: IOException) {
        log.w("inline image not loaded: $link", e)
        null
    }

    private companion object {
        val log = Log.getLog("WebViewInlineImageDownloader")
    }
}
