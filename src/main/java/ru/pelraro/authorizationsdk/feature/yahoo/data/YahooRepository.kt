/*
 * Fetches the user's email with a bearer token and returns an empty string when the email is null.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data

import ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.YahooApi

class YahooRepository(
    private val yahooApi: YahooApi
) {

    suspend fun getEmail(token: String): String {
        val bearer = "Bearer $token"
        return yahooApi.fetchUserInfo(bearer).email.orEmpty()
    }
}
