/*
 * Rewrites outgoing POST requests that carry a form body, appending platform query parameters to
 * the URL and platform fields to the form before passing the request down the chain. Other
 * requests pass through unchanged. The provider is built lazily from the context and platform
 * params and is then shared by later requests. The form's "email" value, when present and not
 * blank, is passed as the login for the query parameters.
 */
package ru.pelraro.network.utils.client.interceptor.platform

import android.content.Context
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ru.pelraro.network.utils.client.platform.NecessaryParamsProvider
import ru.pelraro.network.utils.client.platform.PlatformParams
import ru.pelraro.network.utils.utils.extensions.findValue
import ru.pelraro.network.utils.utils.extensions.toBuilder
import ru.pelraro.util.kotlin.extension.createLazy

class PlatformParamsInterceptor(context: Context, platformParams: PlatformParams) : Interceptor {

    /**
     * Creating the provider is deferred until the first POST with a form body is intercepted.
     */
    private val platformParamsProvider: Lazy<NecessaryParamsProvider> =
        createLazy { NecessaryParamsProvider(context, platformParams) }

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(rewriteRequest(chain.request()))
    }

    private fun rewriteRequest(request: Request): Request {
        val formBody = findFormBody(request) ?: return request

        // A missing or blank email gives a null login.
        val login = formBody.findValue("email")?.takeUnless { it.isBlank() }
        val queryParams = getPlatformParamsProvider().getQueryParams(login)
        val url = request.url.newBuilder().apply {
            queryParams.forEach {
                // addQueryParameter appends, so a name already in the URL ends up repeated rather
                // than replaced.
                addQueryParameter(it.key, it.value)
            }
        }.build()
        val builder = formBody
            .toBuilder()
        val requestBody = builder.apply {
            // Platform body params are added after the fields carried over by toBuilder.
            getPlatformParamsProvider().getBodyParams().forEach {
                add(it.key, it.value)
            }
        }.build()
        // Headers from the original request are kept by newBuilder, while post() swaps in the
        // rebuilt body.
        return request.newBuilder().post(requestBody).url(url).build()
    }

    /**
     * Only a POST whose body is a FormBody qualifies; any other body type returns null and skips
     * rewriting.
     */
    private fun findFormBody(request: Request) = if (request.method == "POST") {
        val body = request.body
        if (body is FormBody)
            body
        else
            null
    } else
        null

    private fun getPlatformParamsProvider() = platformParamsProvider.value
}
