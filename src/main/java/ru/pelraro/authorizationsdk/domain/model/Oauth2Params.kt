package ru.pelraro.authorizationsdk.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * One OAuth2 provider's client: where to authorize, where to exchange the code, and as whom.
 * Screens receive it serialized in their arguments.
 */
@Serializable
class Oauth2Params(
    val clientId: String,
    val clientSecret: String,
    val authorizeUrl: String,
    val tokenUrl: String,
    val redirectUri: String,
    val scope: String,
) {
    override fun toString(): String = Json.encodeToString(this)

    companion object {
        fun fromString(value: String): Oauth2Params? = runCatching { Json.decodeFromString<Oauth2Params>(value) }.getOrNull()
    }
}
