/*
 * Maps each kind of failed NetResponse to an AdditionalCase error and records analytics on the
 * way. API errors keep their status code as text, network errors keep the exception message, and
 * unknown errors keep their own text.
 */
package ru.pelraro.authorizationsdk.feature.authactivity.domain.authdelegate

import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse
import ru.pelraro.authorizationsdk.data.common.authdelegate.AuthRequestAnalytics
import ru.pelraro.authorizationsdk.feature.authactivity.domain.interactor.AuthInteractorResult
import ru.pelraro.util.log.Logger

/**
 * Turns a failed request to the mail server into the case the auth flow continues with.
 */
class AuthDelegate(private val analytics: AuthRequestAnalytics, logger: Logger) {

    private val logger = logger.createLogger("AuthDelegate")

    fun toAdditionalCase(response: NetResponse.Error<*, *>): AuthInteractorResult.AdditionalCase = when (response) {
        is NetResponse.Error.ApiError<*> -> {
            // The code is turned into a string for both analytics and the result, so 403 becomes
            // "403".
            analytics.failedCgiBinAuth(response.code.toString())
            logger.d("Api error ${response.code}")
            AuthInteractorResult.AdditionalCase.Error.ErrorWithStatusCode(response.code.toString())
        }
        is NetResponse.Error.NetworkError -> {
            analytics.logError(response.error)
            // A null exception message becomes an empty string. A null unknown error gets the same
            // treatment.
            AuthInteractorResult.AdditionalCase.Error.NetworkError(response.error.message.orEmpty())
        }
        is NetResponse.Error.UnknownError -> AuthInteractorResult.AdditionalCase.Error.UnknownError(response.error ?: "")
    }
}
