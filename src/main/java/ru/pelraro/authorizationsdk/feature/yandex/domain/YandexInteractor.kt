/*
 * Supplies the Yandex-specific parts of a BaseOauth2ExternalInteractor: the query parameters it
 * asks for and the email lookup for an obtained token. A Factory holds the shared context, device
 * info and repository, so callers pass only the per-login hint and OAuth2 params.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

import android.content.Context
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRepository
import ru.pelraro.authorizationsdk.presentation.common.domain.BaseOauth2ExternalInteractor
import ru.pelraro.network.utils.device.DeviceInfoProvider

class YandexInteractor(
    context: Context,
    loginHint: String?,
    deviceProvider: DeviceInfoProvider,
    oauth2Params: Oauth2Params,
    private val yandexRepository: YandexRepository
) : BaseOauth2ExternalInteractor(context.filesDir, oauth2Params) {

    /**
     * Built once at construction; login_hint stays null when no hint is given, and device_name
     * joins model, OS and OS version with single spaces.
     */
    private val authParams: Map<String, String?> = mapOf(
        "login_hint" to loginHint,
        "device_id" to deviceProvider.deviceId,
        "device_name" to "${deviceProvider.model} ${deviceProvider.os} ${deviceProvider.osVersion}",
        "force_confirm" to "yes"
    )

    override fun getQueryParams(): Map<String, String?> = authParams

    /**
     * Delegates to the repository, which sends the token with an OAuth prefix and returns an empty
     * string when the account lists no email.
     */
    override suspend fun fetchEmail(token: String): String = yandexRepository.getEmails(token)

    class Factory(
        private val context: Context,
        private val deviceProvider: DeviceInfoProvider,
        private val repository: YandexRepository
    ) {
        fun create(loginHint: String?, oauth2Params: Oauth2Params): YandexInteractor =
            YandexInteractor(context, loginHint, deviceProvider, oauth2Params, repository)
    }
}
