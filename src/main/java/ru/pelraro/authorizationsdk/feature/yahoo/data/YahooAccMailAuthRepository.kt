/*
 * Requests a Yahoo mail auth URL through the shared external-account API and maps the network
 * response into a domain Result. NecessaryParamsProvider turns the login and base params into
 * query and body params, which are sent with redirectPath. Each error kind becomes a
 * YahooCaseResult.Error.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse
import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi
import ru.pelraro.authorizationsdk.domain.model.Result
import ru.pelraro.authorizationsdk.feature.yahoo.domain.model.YahooCaseResult
import ru.pelraro.network.utils.client.platform.NecessaryParamsProvider

class YahooAccMailAuthRepository(
    private val redirectPath: String,
    private val commonExternalAccMailApi: CommonExternalAccMailApi
) {

    suspend fun getYahooAccMailAuthUrl(
        login: String,
        baseParams: List<Pair<String?, String?>>
    ): Result<String, YahooCaseResult.Error> {
        val paramsProvider = NecessaryParamsProvider(baseParams)
        // A success without the header still yields Success, holding an empty string rather than a
        // Failure.
        return when (val response = commonExternalAccMailApi.requestYahooToken(
            redirectPath,
            paramsProvider.getQueryParams(login),
            paramsProvider.getBodyParams()
        )) {
            is NetResponse.Success -> {
                // the auth URL comes back in the "x-auth-uri" header
                Result.Success(response.headers["x-auth-uri"] ?: "")
            }

            is NetResponse.Error.NetworkError,
            is NetResponse.Error.UnknownError -> {
                // Network and unknown errors map to the same NetworkException, so callers cannot
                // tell them apart.
                Result.Failure(YahooCaseResult.Error.NetworkException)
            }

            is NetResponse.Error.ApiError -> {
                Result.Failure(YahooCaseResult.Error.ApiError(response.body, response.headers.toMap()))
            }
        }
    }

    companion object
}
