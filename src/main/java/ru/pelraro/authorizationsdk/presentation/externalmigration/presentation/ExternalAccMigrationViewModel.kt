/*
 * Backs the external account migration screen. It reads the domain, email and screen name from the
 * PARAMS bundle in the saved state and maps the screen name to a mode. It then turns the user's
 * choice into an ExternalAccountMigrationResult emitted on resultFlow. State reads resources and
 * the mode from the enclosing view model to word its texts.
 */
package ru.pelraro.authorizationsdk.presentation.externalmigration.presentation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.R
import ru.pelraro.authorizationsdk.di.viewmodel.CommonViewModelFactory
import ru.pelraro.authorizationsdk.presentation.externalmigration.analytics.ExternalAccMigrationAnalytics
import ru.pelraro.authorizationsdk.presentation.externalmigration.presentation.mode.ExternalAccScreenMode
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchOn
import ru.pelraro.util.log.Logger
import statusnavbars.StatusNavBarHelper

/**
 * Offers to move an external account's mail into a mailbox of the app.
 */
class ExternalAccMigrationViewModel @AssistedInject constructor(
    @Assisted savedState: SavedStateHandle,
    private val dispatcher: CoroutineDispatcher,
    logger: Logger,
    private val analytics: ExternalAccMigrationAnalytics,
    val systemBars: StatusNavBarHelper,
    private val resources: Resources,
) : ViewModel() {

    enum class Action { MIGRATE, CANCEL }

    /**
     * Inner, so its text methods can reach resources and mode. They read mode when called, not
     * when State is built.
     */
    inner class State(private val domain: String, private val email: String) {
        fun title(): String = resources.getString(R.string.external_migration_title)
        /** Worded for the mode as the fragment form is: the mailbox the mail moved to, a forbidden address, a domain. */
        fun subtitle(): String = when (mode) {
            ExternalAccScreenMode.GMAIL_MIGRATED -> resources.getString(R.string.external_migration_migrated).format(email)
            ExternalAccScreenMode.OTHER -> resources.getString(R.string.external_migration_forbidden).format(email)
            else -> resources.getString(R.string.external_migration_subtitle).format(domain)
        }
        fun email(): String = email
        fun iconRes(): Int = R.drawable.ic_external_migration
        fun useCustomColor(): Boolean = true
    }

    private val params: Bundle? = savedState.get<Bundle>("PARAMS")
    private val domain = params?.getString("DOMAIN").orEmpty()
    private val email = params?.getString("EMAIL") ?: params?.getString("LOGIN_HINT").orEmpty()
    private val screenName = params?.getString("SCREEN_NAME")
    /**
     * The mode is the entry whose analyticName equals SCREEN_NAME. A missing or unmatched name
     * leaves mode null, which subtitle words by domain, just like GMAIL_NOT_MIGRATED.
     */
    private val mode = ExternalAccScreenMode.entries.firstOrNull { it.analyticName == screenName }

    val state = State(domain, email)
    val resultFlow = MutableEventFlow<ExternalAccountMigrationResult>(logger = logger.createLogger("ExternalAccMigrationViewModel"))

    fun shouldTintSystemBars(): Boolean = true

    fun onAction(action: Action) {
        val result = when (action) {
            // Only MIGRATE reports analytics, passing an empty screen name when none was given.
            Action.MIGRATE -> ExternalAccountMigrationResult.Migrate(email).also { analytics.onMigrationStarted(screenName.orEmpty(), email) }
            Action.CANCEL -> ExternalAccountMigrationResult.Cancel
        }
        launchOn(dispatcher) { resultFlow.emit(result) }
    }

    @AssistedFactory
    interface Factory : CommonViewModelFactory<ExternalAccMigrationViewModel>
}
