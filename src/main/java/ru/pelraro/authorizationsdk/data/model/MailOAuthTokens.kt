/*
 * Access and refresh token pair, read and written as JSON under snake_case keys by both Gson and
 * kotlinx.serialization.
 */
package ru.pelraro.authorizationsdk.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName

import kotlinx.serialization.Serializable

@Serializable
class MailOAuthTokens(
    @SerialName(ACCESS_TOKEN)
    @SerializedName(ACCESS_TOKEN)
    val accessToken: String? = "",
    @SerialName(REFRESH_TOKEN)
    @SerializedName(REFRESH_TOKEN)
    val refreshToken: String? = "",
) {
    /**
     * Shared constants keep both libraries' annotations on the same key names.
     */
    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
    }
}
