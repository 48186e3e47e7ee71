/*
 * Fetches user info through YandexApi and returns its first email, empty when none.
 */
package ru.pelraro.authorizationsdk.feature.yandex.data

class YandexRepository(
    private val api: YandexApi
) {
    suspend fun getEmails(token: String): String {
        val userInfo = api.getUserInfo("OAuth $token")
        return userInfo.emails.firstOrNull() ?: ""
    }
}
