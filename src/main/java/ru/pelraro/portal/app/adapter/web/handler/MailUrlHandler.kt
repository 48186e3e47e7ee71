package ru.pelraro.portal.app.adapter.web.handler

import android.net.Uri
import ru.pelraro.kit.routing.Router
import ru.pelraro.webcomponent.handler.UrlHandler

/**
 * Opens the web mail's compose pages ([composeMailUrls], each an address prefix) in the app's own
 * compose screen, with the page's query (to, subject, body).
 */
class MailUrlHandler(private val composeMailUrls: List<String>, private val router: Router) : UrlHandler {
    override fun handleUrl(url: String): Boolean {
        if (composeMailUrls.none { url.startsWith(it) }) return false
        router.navigate(Uri.parse(COMPOSE).buildUpon().encodedQuery(Uri.parse(url).encodedQuery).build())
        return true
    }

    private companion object {
        const val COMPOSE = "portal://mail/compose"
    }
}
