package ru.pelraro.auth.xmail

import android.content.Context
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.arbiter.RequestArbiter
import ru.pelraro.auth.request.GetEmailAllowedInfoRequest
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.authorizesdk.util.mvi.navigation.Router
import ru.pelraro.authorizesdk.util.mvi.navigation.Screen
import ru.pelraro.mailbox.cmd.Schedulers
import ru.pelraro.util.log.Logger
import ru.pelraro.utils.Locator

/**
 * Starts the new external sign-in: asks the server how the login may sign in and lets
 * [NewExternalAuthObserver] route the answer. While the feature is off, the fallback runs at once.
 * The state is the screen that the router last navigated to.
 */
class NewExternalAuthInteractorImpl(
    private val isEnabled: Boolean,
    config: NewAuthorizationSdkConfig,
) : NewExternalAuthInteractor {

    /** The migration offer is the new SDK's Compose screen where the config turns the SDK's migration on. */
    class FeatureManager(val isCompose: Boolean)

    val featureManager = FeatureManager(config.isExternalAccMigrationEnabled)

    val router = Router()

    override val state: StateFlow<Screen?> = router.screen

    override fun startNewExternalAuth(context: Context, login: String?, fallback: () -> Unit) {
        if (!isEnabled) {
            fallback()
            return
        }
        GetEmailAllowedInfoRequest(context, login)
            .execute(Locator.locate(context, RequestArbiter::class.java))
            .observe(Schedulers.mainThread(), NewExternalAuthObserver(login, fallback, this))
    }

    companion object {
        val Log: Logger = ru.pelraro.util.log.Log.getLog("NewExternalAuth")
    }
}
