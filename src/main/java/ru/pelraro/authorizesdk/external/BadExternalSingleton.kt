/*
 * Holds, for the whole process, one application context and one map of token holders by client id.
 * Every TokenHolders instance shares that map. AccountChecker reads the context, so init must have
 * run before hasAccount.
 */
package ru.pelraro.authorizesdk.external

import android.accounts.AccountManager
import android.content.Context
import kotlinx.parcelize.Parcelize
import ru.pelraro.authorizationsdk.domain.O2AuthHelper
import ru.pelraro.authorizesdk.auth.providers.oauth.OAuthTokenResponseProvider
import ru.pelraro.authorizesdk.auth.providers.oauth.TokensHolderProvider

/**
 * What the old SDK takes from the app: the token holders of sign-ins, and the device's accounts.
 * The app calls [init] at start.
 */
object BadExternalSingleton {

    private lateinit var context: Context
    /**
     * Guarded by its own lock in getTokensHolder.
     */
    private val holders = HashMap<String, TokensHolderProvider>()

    fun init(context: Context) {
        // The application context is kept rather than the caller's, so an activity passed in is
        // not held.
        this.context = context.applicationContext
    }

    @Parcelize
    class TokenResponse(override val accessToken: String, override val refreshToken: String, override val expiresInSeconds: Long) :
        OAuthTokenResponseProvider

    @Parcelize
    class TokensHolder(
        override var tokenResponse: OAuthTokenResponseProvider? = null,
        override var email: String? = null,
        override var errorMessage: String? = null
    ) : TokensHolderProvider

    class TokenHolders {
        /**
         * Runs under the map's lock, so two first calls for one client id get the same holder,
         * created empty.
         */
        fun getTokensHolder(clientId: String): TokensHolderProvider = synchronized(holders) { holders.getOrPut(clientId) { TokensHolder() } }

        fun convertTokenResponse(response: O2AuthHelper.TokenResponse): OAuthTokenResponseProvider =
            TokenResponse(response.accessToken, response.refreshToken, response.expiresInSeconds)
    }

    class AccountChecker {
        /**
         * Matches the exact name among the accounts of that type; false when there are none.
         */
        fun hasAccount(type: String, name: String): Boolean = AccountManager.get(context).getAccountsByType(type).any { it.name == name }
    }

    fun tokenHolderProvider() = TokenHolders()

    fun accountChecker() = AccountChecker()
}
