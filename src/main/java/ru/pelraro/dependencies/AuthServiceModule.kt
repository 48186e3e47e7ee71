/*
 * Wires the authentication request chain for the singleton component. AuthOperationExecutorImpl
 * wraps an AuthApiResultProcessorImpl, which gets a CommandAuthManager, the server Analytics taken
 * from Locator, and a NoAuthHandler. That NoAuthHandler is a SerialNoAuthHandler around
 * NoAuthHandlerImpl, which in turn uses a ManualAuthResolver and a TokenRefresher. No provider is
 * scoped, so each injection point gets freshly built objects, including its own CommandAuthManager
 * and NoAuthHandler. The resolver receives its activity later, through an activity listener.
 */
package ru.pelraro.dependencies

import android.content.Context

import androidx.fragment.app.FragmentActivity

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.AccountManagerWrapper
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.AccountManagerSettingsImpl
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.processors.auth.AuthApiResultProcessorImpl
import ru.pelraro.logic.processors.auth.AuthDialogImpl
import ru.pelraro.logic.processors.auth.ManualAuthResolver
import ru.pelraro.logic.processors.auth.ManualAuthResolverImpl
import ru.pelraro.logic.processors.auth.NoAuthHandler
import ru.pelraro.logic.processors.auth.NoAuthHandlerImpl
import ru.pelraro.logic.processors.auth.SerialNoAuthHandler
import ru.pelraro.logic.processors.auth.TokenRefresher
import ru.pelraro.logic.profile.AuthOperationExecutor
import ru.pelraro.logic.profile.AuthOperationExecutorImpl
import ru.pelraro.serverapi.Analytics
import ru.pelraro.serverapi.CommandAuthManager
import ru.pelraro.utils.Locator
import ru.pelraro.utils.lifecycle.ActivityLifecycleHandler

@Module
@InstallIn(SingletonComponent::class)
internal class AuthServiceModule {

    /**
     * This is ru.pelraro.serverapi.Analytics, a different type from the ru.pelraro.auth.Analytics bound
     * in AuthenticatorModule. It is fetched from Locator, not built by the graph.
     */
    @Provides
    fun locateServerAnalytics(@ApplicationContext context: Context): Analytics =
        Locator.from(context).locate(Analytics::class.java)

    /**
     * Every call builds a new resolver with its own AuthDialogImpl and registers one more listener
     * on ActivityLifecycleHandler. That listener keeps a reference to this resolver instance.
     */
    @Provides
    fun createManualAuthResolver(accountManagerWrapper: AccountManagerWrapper, activityLifecycleHandler: ActivityLifecycleHandler): ManualAuthResolver {
        val manualAuthResolverImpl = ManualAuthResolverImpl(AuthDialogImpl(accountManagerWrapper))

        // the resolver needs a FragmentActivity to show its dialog
        activityLifecycleHandler.addActivityListener { activity ->
            if (activity is FragmentActivity) {
                // Only a FragmentActivity reaches setActivity; activities of any other type passed
                // to the listener are ignored.
                manualAuthResolverImpl.setActivity(activity)
            }
        }

        // The resolver is returned before any activity is set on it. It only receives one once the
        // listener has been called with a FragmentActivity.
        return manualAuthResolverImpl
    }

    @Provides
    fun createNoAuthHandler(@ApplicationContext context: Context,
                            mailAppAnalytics: MailAppAnalytics,
                            requestArbiter: RequestArbiter,
                            dataManager: DataManager,
                            accountManagerWrapper: AccountManagerWrapper,
                            configurationRepository: ConfigurationRepository,
                            manualAuthResolver: ManualAuthResolver,
                            serverAnalytics: Analytics,
                            authManager: CommandAuthManager): NoAuthHandler {
        // The handler is returned as the outer SerialNoAuthHandler. The inner NoAuthHandlerImpl
        // and its TokenRefresher are created right here rather than injected, so no other binding
        // shares them.
        return SerialNoAuthHandler(
                NoAuthHandlerImpl(
                        context,
                        dataManager,
                        accountManagerWrapper,
                        configurationRepository,
                        manualAuthResolver,
                        serverAnalytics,
                        mailAppAnalytics,
                        authManager,
                        TokenRefresher(context, requestArbiter)
                )
        )
    }

    /**
     * Each request constructs a separate CommandAuthManager with a new AccountManagerSettingsImpl.
     */
    @Provides
    fun createCommandAuthManager(@ApplicationContext context: Context): CommandAuthManager {
        return CommandAuthManager(context, AccountManagerSettingsImpl(), "")
    }

    @Provides
    fun createAuthOperationExecutor(authManager: CommandAuthManager,
                                    serverAnalytics: Analytics,
                                    noAuthHandler: NoAuthHandler,
                                    requestArbiter: RequestArbiter): AuthOperationExecutor {
        // The processor and the executor both get requestArbiter. Because the providers are
        // unscoped, the noAuthHandler and authManager passed here are separate instances from
        // those handed to other consumers.
        return AuthOperationExecutorImpl(
                AuthApiResultProcessorImpl(
                        authManager,
                        serverAnalytics,
                        true,
                        noAuthHandler
                ),
                requestArbiter
        )
    }
}
