package ru.pelraro.authorizationsdk.feature.secondfactor.external

/**
 * The app's store of the second-step session cookies (the sign-in host's "trusted device" cookies), by
 * login; optional.
 */
interface TsaCookieStore {
    fun getCookies(login: String): List<String>

    fun saveCookies(login: String, cookies: List<String>)
}
