/*
 * Represents a network call's outcome: Success holds the parsed body and headers, while Error
 * splits into an HTTP failure with raw body and code, an IOException, or any other throwable.
 */
package ru.pelraro.authorizationsdk.data.client.calladapter.model

import java.io.IOException
import okhttp3.Headers

sealed class NetResponse<out T, out U> {

    data class Success<out T>(
        val body: T,
        val headers: Headers
    ) : NetResponse<T, Nothing>()

    /**
     * Only ApiError requires headers; the other two errors default them to null.
     */
    sealed class Error<out T, out U>(open val headers: Headers?) : NetResponse<T, U>() {
        data class ApiError<U>(
            val body: String,
            val code: Int,
            override val headers: Headers
        ) : Error<Nothing, U>(headers)

        data class NetworkError(
            val error: IOException,
            override val headers: Headers? = null
        ) : Error<Nothing, Nothing>(headers)

        data class UnknownError(
            val error: Throwable?,
            override val headers: Headers? = null
        ) : Error<Nothing, Nothing>(headers)
    }
}
