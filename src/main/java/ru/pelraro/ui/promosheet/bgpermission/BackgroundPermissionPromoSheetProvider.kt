package ru.pelraro.ui.promosheet.bgpermission

import android.content.Context
import android.content.SharedPreferences
import android.os.PowerManager
import com.my.mail.R
import ru.pelraro.ui.promosheet.PromoSheetProvider

/**
 * Asks once to let the app work in the background: available while the system still optimises the app's battery
 * use and the promo was not shown before.
 */
class BackgroundPermissionPromoSheetProvider(
    private val context: Context,
    private val preferences: SharedPreferences,
) : PromoSheetProvider {

    override val title = R.string.promo_background_permission_title
    override val text = R.string.promo_background_permission_text

    override fun isPromoAvailable(): Boolean {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return !power.isIgnoringBatteryOptimizations(context.packageName) && !preferences.getBoolean(SHOWN_KEY, false)
    }

    override fun onPromoShown() {
        preferences.edit().putBoolean(SHOWN_KEY, true).apply()
    }

    private companion object {
        const val SHOWN_KEY = "background_permission_promo_shown"
    }
}
