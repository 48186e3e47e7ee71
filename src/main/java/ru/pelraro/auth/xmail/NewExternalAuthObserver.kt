/*
 * Reacts to the result of the email-allowed check by either opening an account-migration screen or
 * calling the fallback. On an OK status, the result type picks a screen mode and an analytics
 * name, and for a migrant account it also picks the login to show. The interactor's feature flag
 * then chooses a Compose or legacy screen, which the interactor's router opens. An Allowed result,
 * any non-OK status, cancellation and errors all invoke the fallback instead.
 */
package ru.pelraro.auth.xmail

import ru.pelraro.auth.request.GetEmailAllowedInfoRequest
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.mode.ExternalAccScreenMode
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationComposeScreen
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationFragment
import ru.pelraro.authorizesdk.presentation.accountmigration.ExternalAccMigrationScreen
import ru.pelraro.authorizesdk.util.mvi.navigation.Screen
import ru.pelraro.mailbox.cmd.CommandStatus
import ru.pelraro.mailbox.cmd.ObservableFuture

/**
 * Each callback path ends in either one navigateTo call or one fallback call, never both.
 */
class NewExternalAuthObserver(
    private val login: String?,
    private val fallback: () -> Unit,
    private val interactor: NewExternalAuthInteractorImpl,
) : ObservableFuture.Observer<CommandStatus<*>> {

    override fun onDone(result: CommandStatus<*>) {
        if (result is CommandStatus.OK<*>) {
            val data = (result.data as GetEmailAllowedInfoRequest.Result)
            // Starts as the caller's login and is replaced only for AllowedMigrant, where the
            // email from the server is shown.
            var migratedLogin = login
            // The when expression has no else branch, so a new Result subtype will not compile
            // until a branch is added here.
            val (mode, screenName) = when (data) {
                is GetEmailAllowedInfoRequest.Result.Allowed -> {
                    // Allowed needs no migration screen, so the return skips both the logging and
                    // the navigation below.
                    fallback.invoke()
                    return
                }
                is GetEmailAllowedInfoRequest.Result.AllowedMigrant -> {
                    migratedLogin = data.email
                    ExternalAccMigrationFragment.Mode.GMAIL_MIGRATED to ExternalAccScreenMode.GMAIL_MIGRATED.analyticName
                }
                is GetEmailAllowedInfoRequest.Result.CanMigrate -> {
                    ExternalAccMigrationFragment.Mode.GMAIL_NOT_MIGRATED to ExternalAccScreenMode.GMAIL_NOT_MIGRATED.analyticName
                }
                is GetEmailAllowedInfoRequest.Result.Forbidden -> {
                    ExternalAccMigrationFragment.Mode.OTHER to ExternalAccScreenMode.OTHER.analyticName
                }
            }
            NewExternalAuthInteractorImpl
                .Log
                .d("New external auth result is $data")
            // The Compose screen takes a non-null login and the analytics name, so a null login
            // becomes an empty string; the legacy screen keeps the nullable login and takes the
            // Fragment mode.
            val screen: Screen = if (interactor.featureManager.isCompose) {
                ExternalAccMigrationComposeScreen(
                    login = migratedLogin.orEmpty(),
                    screenName = screenName,
                )
            } else {
                ExternalAccMigrationScreen(
                    login = migratedLogin,
                    mode = mode,
                )
            }
            interactor.router.navigateTo(screen)
        } else {
            NewExternalAuthInteractorImpl
                .Log
                .d("New external auth error")
            // A non-OK status ends the same way as cancellation or an exception.
            fallback.invoke()
        }
    }

    override fun onCancelled() {
        NewExternalAuthInteractorImpl
            .Log
            .d("New external auth cancelled")
        fallback.invoke()
    }

    override fun onError(exception: Exception) {
        NewExternalAuthInteractorImpl
            .Log
            .d("New external auth error $exception")
        fallback.invoke()
    }
}
