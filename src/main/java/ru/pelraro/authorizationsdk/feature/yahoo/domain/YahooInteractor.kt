/*
 * Suspending contract for exchanging a token for a string; the implementation returns an email.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

interface YahooInteractor {
    suspend fun authorizeWithToken(token: String): String
}
