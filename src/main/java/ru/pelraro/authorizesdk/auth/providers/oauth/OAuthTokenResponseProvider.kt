package ru.pelraro.authorizesdk.auth.providers.oauth

import android.os.Parcelable

/**
 * The tokens a provider answered a code exchange with.
 */
interface OAuthTokenResponseProvider : Parcelable {
    val accessToken: String
    val refreshToken: String
    val expiresInSeconds: Long
}
