/*
 * Retrofit service that posts to the relative path info with the caller's Authorization header,
 * returning YandexUserInfo.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

import retrofit2.http.Header
import retrofit2.http.POST
import ru.pelraro.authorizationsdk.feature.yandex.data.model.YandexUserInfo

interface YandexApi {
    @POST("info")
    suspend fun getUserInfo(
        @Header("Authorization") token: String,
    ): YandexUserInfo
}
