/*
 * Wires the authorization SDK together from objects supplied by the host app and publishes the
 * result. initialize wraps the host analytics consumer in one adapter, passes it and the other
 * dependencies to the generated component builder, then registers the built component. The
 * nullable TsaCookieStore is passed through unchanged. The three Secrets arguments go to setters
 * named by role rather than by provider: Yahoo to setSecretCredentials, Yandex to setSecretId,
 * Outlook to setSecretConfig.
 */
package ru.pelraro.authorizationsdk.external

import android.accounts.AccountManager
import android.content.Context

import okhttp3.OkHttpClient

import ru.pelraro.authorizationsdk.di.AuthorizeSdkComponent
import ru.pelraro.authorizationsdk.di.DaggerAuthorizeSdkComponent
import ru.pelraro.authorizationsdk.external.analytics.AuthAnalyticsSdk
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore
import ru.pelraro.march.di.Components
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.util.log.Logger

object AuthorizationSdkInit {
    // Builds the SDK's DI component and registers it in the application's component store
    fun initialize(
        context: Context,
        accountManager: AccountManager,
        logger: Logger,
        tsaCookieStore: TsaCookieStore?,
        analyticsConsumer: AuthAnalyticsSdk,
        externalOkHttpClient: OkHttpClient,
        authCsrfHeader: String,
        deviceInfo: DeviceInfo,
        advertisingIdProvider: AdvertisingIdProvider,
        yahooSecrets: Secrets,
        firebaseId: String,
        yandexSecrets: Secrets,
        outlookSecrets: Secrets
    ) {
        // A single adapter object implements every SDK analytics interface, so the component
        // receives one implementation that forwards all events to the host consumer.
        val analyticsImpl = AuthorizationSdkAnalyticsImpl(analyticsConsumer)
        val authorizeSdkComponent = DaggerAuthorizeSdkComponent.newBuilder()
            .setContext(context)
            .setTsaCookieStore(tsaCookieStore)
            .setOkHttpClient(externalOkHttpClient)
            .setAnalytics(analyticsImpl)
            .setLogger(logger)
            .setAuthCsrfHeader(authCsrfHeader)
            .setDeviceInfo(deviceInfo)
            .setAccountManager(accountManager)
            .setSecretCredentials(yahooSecrets)
            .setSecretId(yandexSecrets)
            .setSecretConfig(outlookSecrets)
            .setFirebaseId(firebaseId)
            .setAdvertisingIdProvider(advertisingIdProvider)
            .build()

        // Registration happens only after build() returns, so the store receives a complete
        // component keyed by the AuthorizeSdkComponent class.
        Components
            .from(context)
            .register(AuthorizeSdkComponent::class, authorizeSdkComponent)
    }
}
