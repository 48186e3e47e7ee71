package ru.pelraro.logic.universallink

import android.content.Context
import android.net.Uri
import com.my.mail.R
import ru.pelraro.config.ConfigurationRepository

/**
 * The universal link handlers of the app: links on the universal link host whose "link" query is a
 * path of the configured universal-to-portal map.
 */
object UniversalLinkHandlersFactory {

    @JvmStatic
    fun createHandlers(context: Context, configurationRepository: ConfigurationRepository): List<UniversalLinkHandler> =
        listOf(QueryLinkHandler(context.getString(R.string.universal_link_host),
            configurationRepository.configuration.universalToPortalPaths))

    /**
     * https://host/?link=path&a=b resolves to the path's route with the other query parameters kept.
     */
    private class QueryLinkHandler(private val host: String, private val pathToRoute: Map<String, String>) : UniversalLinkHandler {

        override fun canHandle(uri: Uri): Boolean =
            uri.host == host && uri.getQueryParameter("link") in pathToRoute

        override fun resolve(uri: Uri): Uri? {
            val route = pathToRoute[uri.getQueryParameter("link")] ?: return null
            val builder = Uri.parse(route).buildUpon()
            uri.queryParameterNames.filter { it != "link" }
                .forEach { builder.appendQueryParameter(it, uri.getQueryParameter(it)) }
            return builder.build()
        }
    }
}
