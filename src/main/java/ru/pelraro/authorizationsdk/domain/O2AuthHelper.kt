/*
 * Builds the authorize URL, then exchangeCode trades the code from the redirect for tokens,
 * sending the same client id and redirect URI, off the main thread on the IO dispatcher.
 */
package ru.pelraro.authorizationsdk.domain

import android.net.Uri
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

/**
 * The OAuth2 authorization-code flow of one provider: the authorize page's URL, and the exchange
 * of the code the provider redirects with for tokens.
 */
class O2AuthHelper(private val filesDir: File, private val params: Oauth2Params) {

    class TokenResponse(val accessToken: String, val refreshToken: String, val expiresInSeconds: Long)

    /**
     * Each value is query-encoded; redirect_uri must equal the one exchangeCode sends, as OAuth2
     * requires.
     */
    fun authorizationUrl(): String = Uri.parse(params.authorizeUrl).buildUpon()
        .appendQueryParameter("response_type", "code")
        .appendQueryParameter("client_id", params.clientId)
        .appendQueryParameter("redirect_uri", params.redirectUri)
        .appendQueryParameter("scope", params.scope)
        .build().toString()

    /**
     * Posts the code to the token endpoint; an answer other than 2xx with an access token throws.
     */
    suspend fun exchangeCode(code: String): TokenResponse = withContext(Dispatchers.IO) {
        /**
         * Values are URL-encoded as UTF-8 and keys are not; a code "a b/c" is sent as
         * code=a+b%2Fc.
         */
        val form = mapOf(
            "grant_type" to "authorization_code",
            "code" to code,
            "redirect_uri" to params.redirectUri,
            "client_id" to params.clientId,
            "client_secret" to params.clientSecret,
        ).entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        val connection = URL(params.tokenUrl).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            connection.outputStream.use { it.write(form.toByteArray()) }
            // Non-2xx bodies come from errorStream, which may be null, and then the body is empty.
            val ok = connection.responseCode in 200..299
            val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            // A body that is not JSON yields null, so it lands in the failure branch.
            val json = runCatching { JSONObject(body) }.getOrNull()
            if (!ok || json == null || !json.has("access_token")) {
                // Prefers a non-empty error_description, else a message such as "Token exchange
                // failed: 400".
                throw IOException(json?.optString("error_description")?.ifEmpty { null } ?: "Token exchange failed: ${connection.responseCode}")
            }
            // A missing refresh_token becomes an empty string, and a missing expires_in becomes 0.
            TokenResponse(json.getString("access_token"), json.optString("refresh_token"), json.optLong("expires_in"))
        } finally {
            // Runs after success or any throw.
            connection.disconnect()
        }
    }
}
