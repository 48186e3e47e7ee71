/*
 * Holds an account's email together with its OAuth access and refresh tokens.
 */
package ru.pelraro.authorizationsdk.domain.model

data class OAuthCredentials(val email: String, val accessToken: String, val refreshToken: String)
