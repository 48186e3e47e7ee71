/*
 * Turns an authorization URL into Mail OAuth credentials: its path picks the endpoint, its query
 * pairs feed the request parameters, and the reply maps to Result.Success or, via authDelegate, to
 * Result.Failure.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import android.net.Uri
import ru.pelraro.android_utils.extension.queryParameterPairs
import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse
import ru.pelraro.authorizationsdk.domain.model.OAuthCredentials
import ru.pelraro.authorizationsdk.domain.model.Result
import ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate.AuthDelegate
import ru.pelraro.network.utils.client.platform.NecessaryParamsProvider

/**
 * Get Mail oauth tokens by given url
 */
class ExternalAccMailAuthorizationRepository(
    private val api: CommonExternalAccMailApi,
    private val authCsrfHeader: String,
    private val authDelegate: AuthDelegate
) {
    suspend fun getYahooAccMailTokens(
        login: String,
        authUrlWithQuery: String,
        baseParams: List<Pair<String?, String?>>,
        additionalParams: Map<String, String>
    ) = with(Uri.parse(authUrlWithQuery)) {
        // NecessaryParamsProvider gets baseParams followed by the URL's own query pairs and
        // supplies the query and body maps; additionalParams are added to the body last, so they
        // win on a duplicate key.
        NecessaryParamsProvider(baseParams + queryParameterPairs()).run {
            when (val response = api.requestCredentials(
                authCsrfHeader, path.orEmpty(),
                getQueryParams(login), getBodyParams() + additionalParams
            )) {
                is NetResponse.Success -> {
                    // Missing tokens become empty strings instead of failing, and email is always
                    // the given login, never read from the response.
                    Result.Success(
                        OAuthCredentials(
                            email = login,
                            accessToken = response.body?.oauth?.accessToken.orEmpty(),
                            refreshToken = response.body?.oauth?.refreshToken.orEmpty()
                        )
                    )
                }
                is NetResponse.Error<*, *> -> {
                    Result.Failure(authDelegate.toAdditionalCase(response))
                }
            }
        }
    }

}
