/*
 * Sealed result hierarchy for a Yahoo case: a Success type and an open Error family for network
 * failure, API error and missing email.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain.model

sealed class YahooCaseResult {

    class Success protected constructor() : YahooCaseResult()

    open class Error : YahooCaseResult() {

        object NetworkException : Error()

        class ApiError(
            private val body: String,
            private val headers: Map<*, *>
        ) : Error()

        object NoEmail : Error()

    }

}
