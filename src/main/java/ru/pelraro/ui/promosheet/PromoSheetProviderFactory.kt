package ru.pelraro.ui.promosheet

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.ui.promosheet.bgpermission.BackgroundPermissionPromoSheetProvider
import ru.pelraro.ui.promosheet.xmailmigration.XmailMigrationPromoSheetProvider

/**
 * Builds the promo sheet providers, one method each, under the short names the interactor calls them by. The two
 * promos whose conditions this app holds are real; the other slots stand for promos the app does not bring yet and
 * never have one to show.
 */
open class PromoSheetProviderFactory(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val config: ConfigurationRepository,
) {
    open fun a(): PromoSheetProvider = NONE
    open fun b(): PromoSheetProvider = XmailMigrationPromoSheetProvider(preferences, config)
    open fun c(): PromoSheetProvider = BackgroundPermissionPromoSheetProvider(context, preferences)
    open fun d(): PromoSheetProvider = NONE
    open fun e(): PromoSheetProvider = NONE
    open fun f(): PromoSheetProvider = NONE
    open fun g(scope: CoroutineScope): PromoSheetProvider = NONE
    open fun h(): PromoSheetProvider = NONE
    open fun i(): PromoSheetProvider = NONE
    open fun j(): PromoSheetProvider = NONE
    open fun k(): PromoSheetProvider = NONE
    open fun l(): PromoSheetProvider = NONE
    open fun m(): PromoSheetProvider = NONE
    open fun n(): PromoSheetProvider = NONE
    open fun o(): PromoSheetProvider = NONE
    open fun p(): PromoSheetProvider = NONE
    open fun q(scope: CoroutineScope): PromoSheetProvider = NONE
    open fun r(): PromoSheetProvider = NONE

    private object NONE : PromoSheetProvider {
        override val title = 0
        override val text = 0
        override fun isPromoAvailable() = false
        override fun onPromoShown() = Unit
    }
}
