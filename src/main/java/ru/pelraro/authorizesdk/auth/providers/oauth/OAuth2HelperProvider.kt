package ru.pelraro.authorizesdk.auth.providers.oauth

import kotlinx.coroutines.runBlocking
import ru.pelraro.authorizationsdk.domain.O2AuthHelper

/**
 * The old SDK's access to the OAuth2 client: exchanges a server auth code for tokens.
 */
class OAuth2HelperProvider(private val helper: O2AuthHelper) {

    fun exchangeServerAuthCode(serverCode: String): O2AuthHelper.TokenResponse = runBlocking { helper.exchangeCode(serverCode) }

    fun splitScopes(scopes: String, separator: String): List<String> = scopes.split(separator).filter { it.isNotBlank() }
}
