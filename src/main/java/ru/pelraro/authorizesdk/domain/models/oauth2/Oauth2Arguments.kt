/*
 * Holds OAuth2 sign-in arguments: the client id is required, the other three may be null.
 */
package ru.pelraro.authorizesdk.domain.models.oauth2

class Oauth2Arguments(val clientId: String, val serverClientId: String?, val scopes: String?, val loginHint: String?)
