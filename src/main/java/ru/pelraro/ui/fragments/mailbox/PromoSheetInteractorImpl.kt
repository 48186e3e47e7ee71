/*
 * Chooses which promo sheet to show and publishes that choice through a StateFlow. The first call
 * to startPromoIfNeeded starts request checks, which share the same flow. Once the state is
 * RequestsCheckedState, a later call picks the first available provider in a fixed priority list.
 * That provider is shown if its class is exempt from the timeout or if a day has passed since the
 * last shown promo. markPromoShown stores the time, notifies the provider and moves to the
 * displayed state. An account login resets the state to empty and starts the search again.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.SharedPreferences
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.server.RequestListenerManager
import ru.pelraro.data.entities.MailboxProfile
import ru.pelraro.logic.content.DataManager
import ru.pelraro.ui.auth.universal.vkidbindpromo.UserRegisteredByVKIDPromoProvider
import ru.pelraro.ui.promosheet.NpcPromoSheetProvider
import ru.pelraro.ui.promosheet.PromoSheetProvider
import ru.pelraro.ui.promosheet.PromoSheetProviderFactory
import ru.pelraro.ui.promosheet.SecurityCheckupPromoSheetProvider
import ru.pelraro.ui.promosheet.bgpermission.BackgroundPermissionPromoSheetProvider
import ru.pelraro.ui.promosheet.verification.VerificationPromoSheetProvider
import ru.pelraro.ui.promosheet.xmailmigration.XmailMigrationPromoSheetProvider
import ru.pelraro.util.log.Logger

class PromoSheetInteractorImpl(
    promoSheetProviderFactory: PromoSheetProviderFactory,
    private val scope: CoroutineScope,
    private val dataManager: DataManager,
    private val sharedPreferences: SharedPreferences,
    requestListenerManager: RequestListenerManager,
    private val config: ConfigurationRepository,
    appLogger: Logger
) : PromoSheetInteractor {

    private val logger = appLogger.createLogger("PromoSheetInteractor")

    /**
     * A login clears any earlier state, so the next startPromoIfNeeded runs the request checks
     * again before any provider is considered. Logouts are ignored.
     */
    private val accountsChangeListener = object : DataManager.AccountsChangeListener {
        override fun onAccountLoggedIn(profile: MailboxProfile) {
            logger.d("Account LoggedIn")
            setEmptyState()
            startPromoIfNeeded()
        }

        override fun onAccountLoggedOut(profile: MailboxProfile) {
            // Nothing to do
        }
    }

    init {
        dataManager.addAccountsChangeListener(accountsChangeListener)
    }

    /**
     * The state starts empty, so request checks always come before the first provider search.
     */
    override val state = MutableStateFlow<PromoState>(PromoState.EmptyPromoState)

    /**
     * The checker gets this same flow, so the RequestsCheckedState test in startPromoIfNeeded
     * reads whatever the checker writes there.
     */
    private val requestChecker = PromoSheetRequestChecker(
        requestListenerManager,
        state,
        dataManager.mailboxContext
    )
    /**
     * Order is priority: firstOrNull returns the earliest provider that reports itself available,
     * and the later ones are not queried.
     */
    private val providers = listOf(
        promoSheetProviderFactory.b(),
        promoSheetProviderFactory.c(),
        promoSheetProviderFactory.n(),
        promoSheetProviderFactory.l(),
        promoSheetProviderFactory.k(),
        promoSheetProviderFactory.r(),
        promoSheetProviderFactory.a(),
        promoSheetProviderFactory.i(),
        promoSheetProviderFactory.h(),
        promoSheetProviderFactory.p(),
        promoSheetProviderFactory.o(),
        promoSheetProviderFactory.e(),
        promoSheetProviderFactory.j(),
        promoSheetProviderFactory.q(scope),
        promoSheetProviderFactory.g(scope),
        promoSheetProviderFactory.m(),
        promoSheetProviderFactory.f(),
        promoSheetProviderFactory.d(),
    )

    // Providers shown regardless of the promo timeout
    private val providerClasses = mutableListOf(
        NpcPromoSheetProvider::class,
        UserRegisteredByVKIDPromoProvider::class,
        SecurityCheckupPromoSheetProvider::class,
        VerificationPromoSheetProvider::class,
        BackgroundPermissionPromoSheetProvider::class
    ).apply {
        // The migration provider skips the timeout only when the configuration flag is set when
        // this object is built. Otherwise it waits like any other provider.
        if (config.configuration.xmailPlateConfig.isIgnorePromoSheetTimeout) add(XmailMigrationPromoSheetProvider::class)
    }

    /**
     * Example: a promo shown 23 hours ago gives 82,800,000 ms, which is less than 86,400,000, so
     * this returns false. If nothing was ever stored, the default of 0 makes the difference the
     * full epoch time, so it returns true. The skip flag overrides both cases.
     */
    private fun isPromoTimeoutPassed(): Boolean {
        if (sharedPreferences.getBoolean(SKIP_PROMO_SHEET_TIMEOUT_KEY, false)) {
            return true
        }

        val now = Date().time
        val lastPromoShownTime =
            sharedPreferences.getLong(LAST_TIME_PROMO_SHOWN_KEY, 0L)

        return now - lastPromoShownTime >= PROMO_SHOWING_TIMEOUT
    }

    private fun setDisplayedState() {
        logger.d("Change PromoSheet state to displayed")
        state.value = PromoState.DisplayedPromoState
    }

    private suspend fun emitShowPromoState(promoSheetProvider: PromoSheetProvider) {
        logger.d("Found available PromoSheet - ${promoSheetProvider.javaClass.canonicalName}")
        state.emit(PromoState.ShowPromoState(promoSheetProvider))
    }

    /**
     * The preferences apply call writes to disk in the background, but the in-memory value is
     * visible to isPromoTimeoutPassed straight away.
     */
    private fun saveLastPromoShownTime() {
        val timeNow = Date().time

        sharedPreferences.edit()
            .putLong(LAST_TIME_PROMO_SHOWN_KEY, timeNow)
            .apply()
    }

    override fun unsubscribe() {
        dataManager.removeAccountsChangeListener(accountsChangeListener)
    }

    /**
     * The lock covers only the launch call. The body runs later on an IO thread, outside it.
     */
    @Synchronized
    override fun startPromoIfNeeded() {
        scope.launch(Dispatchers.IO) {
            // A call made before the checks finish only starts them and emits nothing.
            if (state.value !is PromoState.RequestsCheckedState) {
                requestChecker.startChecks()
            } else {
                // When no provider is available, the state stays RequestsCheckedState.
                val promoSheetProvider = providers.firstOrNull { it.isPromoAvailable() }
                    ?: return@launch

                // The exemption matches the exact runtime class, so a subclass of an exempt
                // provider still waits for the timeout.
                if (providerClasses.contains(promoSheetProvider::class) || isPromoTimeoutPassed()) {
                    emitShowPromoState(promoSheetProvider)
                }
            }
        }
    }

    /**
     * The time is saved first, so the 24-hour window starts at this call.
     */
    override fun markPromoShown(promoSheetProvider: PromoSheetProvider) {
        saveLastPromoShownTime()
        promoSheetProvider.onPromoShown()
        setDisplayedState()
    }

    /**
     * Public so the login listener and outside callers can reset the flow before a new search.
     */
    fun setEmptyState() {
        logger.d("Change PromoSheet state to empty")
        state.value = PromoState.EmptyPromoState
    }

    companion object {
        /**
         * 86,400,000 ms is 24 hours, which is the unit Date().time differences are measured in.
         */
        private const val PROMO_SHOWING_TIMEOUT = 86_400_000L
        private const val SKIP_PROMO_SHEET_TIMEOUT_KEY = "skip_promo_sheet_timeout"
        private const val LAST_TIME_PROMO_SHOWN_KEY = "last_time_promo_shown"
    }
}
