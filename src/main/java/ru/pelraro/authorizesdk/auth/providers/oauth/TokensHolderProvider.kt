package ru.pelraro.authorizesdk.auth.providers.oauth

import android.os.Parcelable

/**
 * Parcelable, so a holder can be written into a Bundle or Intent.
 */
interface TokensHolderProvider : Parcelable {
    fun setTokenResponse(tokenResponse: OAuthTokenResponseProvider)
    fun getTokenResponse(): OAuthTokenResponseProvider

    fun setEmail(email: String)

    fun setErrorMessage(errorMessage: String)
    fun getErrorMessage(): String
}
