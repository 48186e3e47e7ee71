/*
 * Mutable, parcelable holder for an OAuth token response, an email and an error message.
 */
package ru.pelraro.authorizesdk.auth.providers.oauth

import android.os.Parcelable

interface TokensHolderProvider : Parcelable {
    var tokenResponse: OAuthTokenResponseProvider?

    var email: String?

    var errorMessage: String?
}
