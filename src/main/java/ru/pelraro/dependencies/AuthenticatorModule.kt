/*
 * Supplies authentication-related bindings to the singleton component. The external-auth flag and
 * the SDK configs are read from ConfigurationRepository and feed createNewExternalAuthInteractor.
 * The analytics and registration-retention providers adapt app-wide services to the auth
 * interfaces. Every method is unscoped, so each injection calls it again and reads the
 * configuration as it stands at that moment.
 */
package ru.pelraro.dependencies

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import ru.pelraro.analytics.AuthenticatorAnalyticsImpl
import ru.pelraro.analytics.MailAnalytics
import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.analytics.RegistrationRetentionAnalyticsHandlerImpl
import ru.pelraro.auth.Analytics
import ru.pelraro.auth.AuthenticatorConfig
import ru.pelraro.auth.RegistrationRetentionAnalyticsHandler
import ru.pelraro.auth.xmail.NewExternalAuthInteractor
import ru.pelraro.auth.xmail.NewExternalAuthInteractorImpl
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.DataManager
import ru.pelraro.utils.TimeProvider

@Module
@InstallIn(SingletonComponent::class)
class AuthenticatorModule {

    @Provides
    fun createNewExternalAuthInteractor(
        @Named("isNewExternalAuthEnabled") isEnabled: Boolean,
        newAuthorizationSdkConfig: NewAuthorizationSdkConfig,
    ): NewExternalAuthInteractor {
        return NewExternalAuthInteractorImpl(
            isEnabled,
            newAuthorizationSdkConfig,
        )
    }

    /**
     * This returns ru.pelraro.auth.Analytics, not the server-API Analytics from AuthServiceModule.
     * Both MailAnalytics and MailAppAnalytics must be bound.
     */
    @Provides
    fun createAuthenticatorAnalytics(
        analytics: MailAnalytics,
        appAnalytics: MailAppAnalytics,
    ): Analytics = AuthenticatorAnalyticsImpl(analytics, appAnalytics)

    /**
     * The config comes from AuthenticatorConfig.getInstance() on every request rather than being
     * built by Dagger.
     */
    @Provides
    fun provideAuthenticatorConfig(): AuthenticatorConfig = AuthenticatorConfig.getInstance()

    @Provides
    fun provideNewAuthSdkConfig(
        configuration: ConfigurationRepository
    ): NewAuthSdkConfig = configuration.configuration.newAuthSdkConfig

    @Provides
    fun provideNewAuthorizationSdkConfig(
        configuration: ConfigurationRepository
    ): NewAuthorizationSdkConfig = configuration.configuration.newAuthorizationSdkConfig

    /**
     * The Boolean is captured by value, so an interactor built earlier keeps the flag as it was
     * read then, even if the configuration changes afterwards.
     */
    @Provides
    @Named("isNewExternalAuthEnabled")
    fun provideNewExternalAuthEnabled(
        configuration: ConfigurationRepository
    ): Boolean = configuration.configuration.isNewExternalAuthEnabled

    /**
     * The CoroutineScope and CoroutineDispatcher parameters have no qualifier, so they must be
     * bound unqualified in the singleton component. MailAnalyticsKt is a separate binding from the
     * MailAnalytics used above.
     */
    @Provides
    fun createRegistrationRetentionAnalyticsHandler(
        @ApplicationContext context: Context,
        dataManager: DataManager,
        coroutineScope: CoroutineScope,
        dispatcher: CoroutineDispatcher,
        mailAnalytics: MailAnalyticsKt,
        timeProvider: TimeProvider
    ): RegistrationRetentionAnalyticsHandler {
        return RegistrationRetentionAnalyticsHandlerImpl(
            context,
            dataManager,
            coroutineScope,
            dispatcher,
            mailAnalytics,
            timeProvider,
        )
    }
}
