/*
 * Carries one provider's OAuth2 client settings, converted to Oauth2Params for the SDK's screens.
 */
package ru.pelraro.authorizationsdk.external.secret

import ru.pelraro.authorizationsdk.domain.model.Oauth2Params

/**
 * The app's OAuth2 client for one provider.
 */
class Secrets(
    val clientId: String,
    val clientSecret: String,
    val authorizeUrl: String,
    val tokenUrl: String,
    val redirectUri: String,
    val scope: String,
) {
    /**
     * The fields are passed by position and all six are strings, so a change of order still
     * compiles.
     */
    fun toOauth2Params() = Oauth2Params(clientId, clientSecret, authorizeUrl, tokenUrl, redirectUri, scope)
}
