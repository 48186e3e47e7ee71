/*
 * Turns incoming https links into internal router URIs and builds outgoing links on the host taken
 * from resources. Each URI is offered to the handler list in order. resolveLink lets the first
 * accepting handler produce the router URI and then reports the outcome to analytics.
 * getLinkFromIntent and isSupportedLink only check that some handler accepts the URI. buildLink
 * stores the query in a "link" parameter and, for compose links, carries over mail fields.
 */
package ru.pelraro.logic.universallink

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.my.mail.R
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.util.log.Log

class UniversalLinkManagerImpl(private val context: Context,
                               private val analytics: MailAppAnalytics,
                               private var universalLinkHandlers: List<UniversalLinkHandler>) : UniversalLinkManager {

    override val scheme = "https"

    override fun resolveLink(uri: Uri): Uri? {
        // The first accepting handler wins, so list order decides which handler resolves a URI
        // that several handlers accept.
        val foundHandler = universalLinkHandlers.firstOrNull { it.canHandle(uri) }
        val routerUri = foundHandler?.resolve(uri)
        reportOpen(foundHandler, routerUri, uri)
        return routerUri
    }

    override fun getLinkFromIntent(intent: Intent?): Uri? {
        return intent?.data
                ?.takeIf { isSupportedLink(it) }
    }

    override fun buildLink(linkQuery: String, deeplink: Uri): Uri {
        val builder = Uri.Builder()
                .scheme(scheme)
                .authority(context.getString(R.string.universal_link_host))
                .appendQueryParameter("link", linkQuery)
        return addComposeParams(builder, linkQuery, deeplink)
                .build()
    }

    private fun addComposeParams(builder: Uri.Builder, linkQuery: String, deeplink: Uri): Uri.Builder {
        // Only the exact query "mail/compose" copies fields. For example, a deeplink
        // ?subject=Hi&to=a gives link=mail/compose&subject=Hi&to=a, and missing fields are skipped
        // rather than added empty.
        return if (linkQuery == "mail/compose") {
            val subject = deeplink.getQueryParameter("subject")
            val body = deeplink.getQueryParameter("body")
            val to = deeplink.getQueryParameter("to")
            builder.apply {
                subject?.let { appendQueryParameter("subject", it) }
                to?.let { appendQueryParameter("to", it) }
                body?.let { appendQueryParameter("body", it) }
            }
        } else {
            builder
        }
    }

    override fun isSupportedLink(uri: Uri?): Boolean {
        val isCanHandle = uri?.let { baseUri ->
            universalLinkHandlers.any { it.canHandle(baseUri) }
        } ?: false
        log.i("${if (isCanHandle) "Can" else "Can't"} handle universal link $uri")
        return isCanHandle
    }

    private fun reportOpen(foundHandler: UniversalLinkHandler?, routerUri: Uri?, uri: Uri) {
        // Success is reported when a router URI came back. An error is reported when a handler
        // matched but returned null. Nothing is sent when no handler matched.
        when {
            routerUri != null -> analytics.onUniversalLinkOpen(uri.host ?: "unknown")
            foundHandler != null -> analytics.onUniversalLinkOpenError(uri.host.toString())
        }
    }

    private companion object {
        val log = Log.getLog("UniversalLinkManagerImpl")
    }
}
