/*
 * Exposes singleton-component bindings to code that Hilt does not inject, through static helpers
 * that take any Context. Each helper asks EntryPointAccessors for the entry point of the
 * application behind that context and then reads one property, which runs that binding's provider,
 * so an unscoped binding yields a fresh object on every call. The lookup works only when the
 * application is a Hilt application.
 */
package ru.pelraro.dependencies

import android.content.Context
import android.content.SharedPreferences

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import ru.pelraro.analytics.MailAnalyticsKt
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.AuthTokenProvider
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.navigation.WebViewWorkaroundManager
import ru.pelraro.logic.profile.AuthOperationExecutor
import ru.pelraro.util.log.LogCollector
import ru.pelraro.util.log.Logger

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BaseModuleEntryPoint {
    /**
     * Hilt's generated singleton component implements this interface, so each property must have a
     * binding in SingletonComponent or the build fails.
     */
    val configuration: Configuration
    val webViewWorkaroundManager: WebViewWorkaroundManager
    val sharedPreferences: SharedPreferences
    val authTokenProvider: AuthTokenProvider
    val accountManagerWrapper: AccountManagerWrapper
    val asserterConfigFactory: AsserterConfigFactory
    val dataManager: DataManager
    val logger: Logger
    val logCollector: LogCollector
    val mailAnalyticsKt: MailAnalyticsKt
    val authOperationExecutor: AuthOperationExecutor

    companion object {
        /**
         * Resolves the application from the given context, so an activity or service context gives
         * the same entry point as the application context.
         */
        private fun entryPointFrom(context: Context): BaseModuleEntryPoint {
            return EntryPointAccessors.fromApplication(
                context,
                BaseModuleEntryPoint::class.java
            )
        }

        @JvmStatic
        fun getAccountManagerWrapper(context: Context): AccountManagerWrapper = entryPointFrom(context)
            .accountManagerWrapper

        @JvmStatic
        fun getAsserterConfigFactory(context: Context): AsserterConfigFactory = entryPointFrom(context)
            .asserterConfigFactory

        fun getAuthTokenProvider(context: Context): AuthTokenProvider = entryPointFrom(context)
            .authTokenProvider

        @JvmStatic
        fun getConfiguration(context: Context): Configuration = entryPointFrom(context)
            .configuration

        /**
         * The entry point is looked up again on every call, and the value is the located
         * CommonDataManager bound in BaseModule.
         */
        @JvmStatic
        fun getDataManager(context: Context): DataManager = entryPointFrom(context)
            .dataManager

        @JvmStatic
        fun getLogCollector(context: Context): LogCollector = entryPointFrom(context)
            .logCollector

        fun getLogger(context: Context): Logger = entryPointFrom(context)
            .logger

        fun getMailAnalyticsKt(context: Context): MailAnalyticsKt = entryPointFrom(context)
            .mailAnalyticsKt

        fun getSharedPreferences(context: Context): SharedPreferences = entryPointFrom(context)
            .sharedPreferences

        /** The executor of authorized operations, for a screen that Hilt does not inject (the thread's screen). */
        @JvmStatic
        fun getAuthOperationExecutor(context: Context): AuthOperationExecutor = entryPointFrom(context)
            .authOperationExecutor

        @JvmStatic
        fun getWebViewWorkaroundManager(context: Context): WebViewWorkaroundManager = entryPointFrom(context)
            .webViewWorkaroundManager
    }
}
