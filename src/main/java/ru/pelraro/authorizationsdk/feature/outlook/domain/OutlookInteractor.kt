/*
 * Provides the Outlook variant of the base OAuth2 external interactor. The injected Factory
 * supplies the application Context, whose filesDir goes to the base class along with the OAuth2
 * parameters.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import android.content.Context
import javax.inject.Inject
import ru.pelraro.authorizationsdk.domain.model.Oauth2Params
import ru.pelraro.authorizationsdk.presentation.common.domain.BaseOauth2ExternalInteractor

class OutlookInteractor(
    context: Context,
    private val loginHint: String?,
    oauth2Params: Oauth2Params,
) : BaseOauth2ExternalInteractor(context.filesDir, oauth2Params) {

    /**
     * Sends the login hint as the username query parameter, and the value is null when no hint was
     * given.
     */
    private val extraParams = mapOf("username" to loginHint)

    class Factory @Inject constructor(
        private val appContext: Context,
    ) {
        fun create(loginHint: String?, oauth2Params: Oauth2Params): OutlookInteractor =
            OutlookInteractor(
                context = appContext,
                loginHint = loginHint,
                oauth2Params = oauth2Params
            )
    }

    /**
     * Ignores the token and returns the login hint, or an empty string when the hint is null.
     */
    override suspend fun fetchEmail(token: String): String {
        return loginHint.orEmpty()
    }

    override fun getQueryParams() = extraParams
}
