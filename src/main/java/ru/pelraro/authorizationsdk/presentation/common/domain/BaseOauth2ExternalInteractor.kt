/*
 * Builds an OAuth2 authorization URL and turns a returned authorization code into an
 * ExternalAuthResult. Subclasses supply optional extra query parameters and an email lookup.
 * authorizeWithCode exchanges the code through O2AuthHelper, passes the access token to
 * fetchEmail, and maps an exchange failure or an empty email to an error result.
 */
package ru.pelraro.authorizationsdk.presentation.common.domain

import android.net.Uri
import java.io.File
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.presentation.common.domain.models.ExternalAuthResult

abstract class BaseOauth2ExternalInteractor internal constructor(
    filesDir: File,
    oauth2Params: Oauth2Params
) {

    private val authHelper = O2AuthHelper(filesDir, oauth2Params)

    abstract suspend fun fetchEmail(token: String): String

    protected abstract fun getQueryParams(): Map<String, String?>?

    fun buildAuthUrl(): String {
        val baseUrl = authHelper.authorizationUrl()
        val queryParams = getQueryParams()
        // A null or empty map returns the helper URL as is; otherwise entries with null values are
        // skipped, so {"prompt" to "login", "hint" to null} appends only prompt=login.
        return if (queryParams.isNullOrEmpty()) {
            baseUrl
        } else {
            Uri.parse(baseUrl).buildUpon()
                .apply {
                    // getQueryParams is called a second time here, and the entries it returns now
                    // are the ones appended.
                    getQueryParams()?.forEach { (key, value) ->
                        if (value != null) {
                            appendQueryParameter(key, value)
                        }
                    }
                }.build().toString()
        }
    }

    suspend fun authorizeWithCode(code: String): ExternalAuthResult {
        // Any exception from the exchange becomes ApiError with its message, or empty text when
        // the message is null; exceptions from fetchEmail are not caught and reach the caller.
        val response = try {
            authHelper.exchangeCode(code)
        } catch (e: Exception) {
            return ExternalAuthResult.Error.ApiError(e.message.orEmpty())
        }

        val accessToken = response.accessToken
        val email = fetchEmail(accessToken)
        // An empty email yields NoEmail, and the tokens from the exchange are not returned.
        if (email.isEmpty()) return ExternalAuthResult.Error.NoEmail

        return ExternalAuthResult.Success(
            email = email,
            accessToken = accessToken,
            refreshToken = response.refreshToken,
            tokenExpiresSec = response.expiresInSeconds
        )
    }

}
