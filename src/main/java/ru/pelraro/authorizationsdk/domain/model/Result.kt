/*
 * Either a Success holding data or a Failure holding an error.
 */
package ru.pelraro.authorizationsdk.domain.model

sealed class Result<out T, out E> {
    data class Success<out T>(val data: T) : Result<T, Nothing>()
    data class Failure<out E>(val error: E) : Result<Nothing, E>()
}
