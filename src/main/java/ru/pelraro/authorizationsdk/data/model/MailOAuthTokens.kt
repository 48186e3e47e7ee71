package ru.pelraro.authorizationsdk.data.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
internal class MailOAuthTokens(
    @SerializedName(ACCESS_TOKEN)
    val accessToken: String? = "",
    @SerializedName(REFRESH_TOKEN)
    val refreshToken: String? = "",
) {
    companion object {
        private const val ACCESS_TOKEN = "access_token"
        private const val REFRESH_TOKEN = "refresh_token"
    }
}
