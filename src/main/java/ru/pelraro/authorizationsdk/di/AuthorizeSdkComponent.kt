/*
 * Dagger graph for the authorization SDK, built once by the host app through the Builder. The host
 * supplies each external dependency as a bound instance: Android context, HTTP client, account
 * manager, per-service secrets, logger, identifiers, cookie store, analytics and device info. From
 * these the graph exposes a general view model factory, per-screen view model factories, the mail
 * token repository, and field injection for AuthActivity. All inputs must be bound before build(),
 * and the getters and inject are used only after that.
 */
package ru.pelraro.authorizationsdk.di

import android.accounts.AccountManager
import android.content.Context

import dagger.BindsInstance
import dagger.Component

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import ru.pelraro.authorizationsdk.data.externalaccount.ExternalAccMailAuthorizationRepository
import ru.pelraro.authorizationsdk.di.viewmodel.extra.ViewModelFactory
import ru.pelraro.authorizationsdk.external.analytics.AuthorizationSdkAnalyticsImpl
import ru.pelraro.authorizationsdk.external.device.DeviceInfo
import ru.pelraro.authorizationsdk.external.secret.Secrets
import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivity
import ru.pelraro.authorizationsdk.feature.outlook.presentation.OutlookViewModel
import ru.pelraro.authorizationsdk.feature.secondfactor.external.TsaCookieStore
import ru.pelraro.authorizationsdk.feature.secondfactor.presentation.SecondStepViewModel
import ru.pelraro.authorizationsdk.feature.yahoo.presentation.YahooViewModel
import ru.pelraro.authorizationsdk.feature.yandex.presentation.YandexViewModel
import ru.pelraro.authorizationsdk.presentation.captcha.WebCaptchaComposeViewModel
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.ExternalAccMigrationViewModel
import ru.pelraro.authorizationsdk.presentation.google.GoogleNativeViewModel
import ru.pelraro.authorizationsdk.presentation.onetimecode.OneTimeCodeViewModel
import ru.pelraro.network.utils.device.deviceid.AdvertisingIdProvider
import ru.pelraro.util.log.Logger

@Component
@Singleton
interface AuthorizeSdkComponent {

    /**
     * Setters may be called in any order, and each returns the builder for chaining. Dagger's
     * generated build() fails if any non-nullable instance was left unset.
     */
    @Component.Builder
    interface Builder {

        @BindsInstance
        fun setContext(context: Context): Builder

        @BindsInstance
        fun setOkHttpClient(okHttpClient: OkHttpClient): Builder

        @BindsInstance
        fun setAccountManager(accountManager: AccountManager): Builder

        /**
         * Three setters bind Secrets, each under its service's name. Their values come straight from the caller.
         */
        @BindsInstance
        fun setSecretConfig(@Named("outlook") secretId: Secrets): Builder

        @BindsInstance
        fun setAuthCsrfHeader(@Named("authCsrfHeader") authCsrfHeader: String): Builder

        @BindsInstance
        fun setSecretCredentials(@Named("yahoo") secretId: Secrets): Builder

        @BindsInstance
        fun setLogger(logger: Logger): Builder

        @BindsInstance
        fun setFirebaseId(@FirebaseId firebaseId: String): Builder

        @BindsInstance
        fun setAdvertisingIdProvider(advertisingIdProvider: AdvertisingIdProvider): Builder

        /**
         * This is the only nullable input. If a host passes null, anything injecting
         * TsaCookieStore must also declare it nullable, or Dagger rejects the graph.
         */
        @BindsInstance
        fun setTsaCookieStore(tsaCookieStore: TsaCookieStore?): Builder

        @BindsInstance
        fun setAnalytics(authAnalyticsSdk: AuthorizationSdkAnalyticsImpl): Builder

        @BindsInstance
        fun setDeviceInfo(deviceInfo: DeviceInfo): Builder

        @BindsInstance
        fun setSecretId(@Named("yandex") secretId: Secrets): Builder

        fun build(): AuthorizeSdkComponent
    }

    val viewModelFactory: ViewModelFactory

    val yandexViewModelFactory: YandexViewModel.Factory

    val googleNativeViewModelFactory: GoogleNativeViewModel.Factory

    val outlookViewModelFactory: OutlookViewModel.Factory

    val secondStepViewModelFactory: SecondStepViewModel.Factory

    val webCaptchaComposeViewModelFactory: WebCaptchaComposeViewModel.Factory

    val externalAccMigrationViewModelFactory: ExternalAccMigrationViewModel.Factory

    val oneTimeCodeViewModelFactory: OneTimeCodeViewModel.Factory

    val yahooViewModelFactory: YahooViewModel.Factory

    /** The mail server's token API: the mailbox's tokens for an external account that signed in at its provider. */
    val externalAccMailAuthorizationRepository: ExternalAccMailAuthorizationRepository

    fun inject(activity: AuthActivity)
}
