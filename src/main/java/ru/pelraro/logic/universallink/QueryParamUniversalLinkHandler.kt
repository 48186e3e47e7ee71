package ru.pelraro.logic.universallink

import android.net.Uri

/**
 * Turns a universal link of [host] ("https://<host>/<path>?<query>") whose path [pathToScheme] names
 * into that portal link, with the same query.
 */
class QueryParamUniversalLinkHandler(private val host: String, private val pathToScheme: Map<String, String>) {

    /** The portal link for [url], or null when it is not one of these universal links. */
    fun toPortalUri(url: String): Uri? {
        val uri = Uri.parse(url)
        if (uri.scheme != "https" && uri.scheme != "http" || !uri.host.equals(host, ignoreCase = true)) return null
        val scheme = pathToScheme[uri.path.orEmpty().trim('/')] ?: return null
        return Uri.parse(scheme).buildUpon().encodedQuery(uri.encodedQuery).build()
    }
}
