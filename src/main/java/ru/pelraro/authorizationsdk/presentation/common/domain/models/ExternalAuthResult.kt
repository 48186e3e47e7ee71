/*
 * Sealed outcomes of an external sign-in: web-client events, error kinds, and success carrying
 * email, both tokens and expiry in seconds. Because the interfaces are sealed, a when over them
 * can be exhaustive.
 */
package ru.pelraro.authorizationsdk.presentation.common.domain.models

sealed interface ExternalAuthResult {

    sealed interface WebClient : ExternalAuthResult {
        data object ExternalConditionRedirectCase : WebClient
        class PageFinished(val errorDesc: String?) : WebClient
    }

    sealed interface Error : ExternalAuthResult {
        class ApiError(val errorMsg: String) : Error
        data object AuthorizationCodeEmpty : Error
        data object NetworkException : Error
        data object NoEmail : Error
    }

    class Success(
        val email: String, val accessToken: String, val refreshToken: String, val tokenExpiresSec: Long
    ) : ExternalAuthResult
}
