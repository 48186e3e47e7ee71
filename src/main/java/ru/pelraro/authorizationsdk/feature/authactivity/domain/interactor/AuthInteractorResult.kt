/*
 * Outcomes of an authorization attempt. Success carries the email and both tokens, and
 * AdditionalCase covers every other outcome: a captcha tied to a token, a required Yahoo OAuth
 * step, or one of several error kinds.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor

sealed class AuthInteractorResult {
    open class AdditionalCase: AuthInteractorResult() {
        class NeedCaptcha(val ludwigToken: String) : AdditionalCase()
        open class OAuthRequired: AdditionalCase() {
            object OAuthYahooRequired: OAuthRequired()
        }
        open class Error: AdditionalCase() {

            class ErrorWithStatusCode(val statusCode: String) : Error()
            class NetworkError(val message: String) : Error()
            class UnknownError(val data: Any) : Error()
            object ErrorInvalidLogin : Error()
        }
    }

    class Success(
        val email: String,
        val accessToken: String,
        val refreshToken: String
    ) : AuthInteractorResult()
}
