/*
 * Retrofit interface for Yahoo's OpenID user-info endpoint. The caller passes the whole
 * Authorization header value, such as "Bearer " plus the token, and the JSON is parsed into
 * YahooUserInfo.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo

import retrofit2.http.Header
import retrofit2.http.POST

import ru.pelraro.authorizationsdk.feature.yahoo.data.yahoo.model.YahooUserInfo

interface YahooApi {

    @POST("openid/v1/userinfo?format=json")
    suspend fun fetchUserInfo(
        @Header("Authorization") token: String
    ): YahooUserInfo
}
