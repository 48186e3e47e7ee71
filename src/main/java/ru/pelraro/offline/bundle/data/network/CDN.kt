package ru.pelraro.offline.bundle.data.network

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The CDN that serves offline bundle archives.
 */
interface CDN {

    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
