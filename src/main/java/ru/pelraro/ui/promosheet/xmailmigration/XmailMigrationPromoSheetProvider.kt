package ru.pelraro.ui.promosheet.xmailmigration

import android.content.SharedPreferences
import com.my.mail.R
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.ui.promosheet.PromoSheetProvider

/**
 * Offers moving an external mailbox here: available while the config's xmail promo is on and it was shown fewer
 * times than the config's show count.
 */
class XmailMigrationPromoSheetProvider(
    private val preferences: SharedPreferences,
    private val config: ConfigurationRepository,
) : PromoSheetProvider {

    override val title = R.string.promo_xmail_migration_title
    override val text = R.string.promo_xmail_migration_text

    override fun isPromoAvailable(): Boolean {
        val promo = config.configuration.xmailPlateConfig
        return promo.isEnabled && preferences.getInt(SHOWN_COUNT_KEY, 0) < promo.showCount
    }

    override fun onPromoShown() {
        preferences.edit().putInt(SHOWN_COUNT_KEY, preferences.getInt(SHOWN_COUNT_KEY, 0) + 1).apply()
    }

    private companion object {
        const val SHOWN_COUNT_KEY = "xmail_migration_promo_shown_count"
    }
}
