// Stand-in for the portal kit (the maker's own library): reports sign-in errors when the config asks for it.
package ru.pelraro.kit.auth.analytics

import ru.pelraro.kit.analytics.Analytics
import ru.pelraro.kit.auth.info.AuthKitConfig

class AuthAnalytics(private val analytics: Analytics, private val config: AuthKitConfig) {
    fun onAuthError(login: String?, error: String) {
        if (config.isCollectAnalyticAuthErrorsEnabled) {
            analytics.logEvent("Auth_Error", mapOf("error" to error, "has_login" to (login != null).toString()))
        }
    }
}
