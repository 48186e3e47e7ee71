/*
 * Asks the repository for Yahoo mail tokens and turns the outcome into an AuthInteractorResult. A
 * failure's error is returned as it is, so it is already an AuthInteractorResult, while a success
 * is repacked with the login.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.domain.model.Result

class AuthInteractor(private val repository: ExternalAccMailAuthorizationRepository) {
    suspend fun getYahooAccMailAuthorization(
        login: String,
        authUrlWithQuery: String,
        baseParams: List<Pair<String?, String?>>,
        additionalParams: Map<String, String>
    ): AuthInteractorResult {
        val tokens = repository.getYahooAccMailTokens(
            login,
            authUrlWithQuery,
            baseParams,
            additionalParams
        )
        return when (tokens) {
            is Result.Success -> tokens.data.run {
                // The login passed in, not a value from the token response, becomes the result's
                // email.
                AuthInteractorResult.Success(
                    login,
                    accessToken, refreshToken
                )
            }
            is Result.Failure -> tokens.error
        }
    }
}
