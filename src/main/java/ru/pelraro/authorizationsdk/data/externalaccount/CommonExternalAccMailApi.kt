/*
 * Retrofit declarations for two form-encoded POST calls, each returning NetResponse; the query
 * string is built from maps, plus an explicit redirect_uri for Yahoo.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.pelraro.authorizationsdk.data.client.calladapter.model.NetResponse
import ru.pelraro.authorizationsdk.data.model.MailOAuthCredentials

interface CommonExternalAccMailApi {
    /**
     * The endpoint path is given per call and inserted without re-escaping because encoded is
     * true, so slashes in it stay path separators; authCsrfHeader is sent as X-Mobile-App.
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun requestCredentials(
        @Header("X-Mobile-App") authCsrfHeader: String,
        @Path("path", encoded = true) dynamicAuthPath: String,
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): NetResponse<MailOAuthCredentials, String>

    @FormUrlEncoded
    @POST("oauth2_yahoo_token")
    suspend fun requestYahooToken(
        @Query("redirect_uri") redirectUri: String,
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): NetResponse<Unit, Unit>
}
