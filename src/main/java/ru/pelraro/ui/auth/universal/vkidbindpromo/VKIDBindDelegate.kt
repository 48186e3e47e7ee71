package ru.pelraro.ui.auth.universal.vkidbindpromo

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.logic.content.DataManager
import ru.pelraro.util.log.Log

/**
 * Offers to bind a VK ID to the account when the screen is opened by a VK ID bind link
 * ("extra_vkid_bind"); the VK ID sign-in is not in the app, so the offer is only logged.
 */
class VKIDBindDelegate(
    private val scope: CoroutineScope,
    private val configurationRepository: ConfigurationRepository,
    private val dataManager: DataManager,
    private val activity: Activity,
) {
    fun handleIntent(intent: Intent?) {
        if (intent?.getBooleanExtra(EXTRA_VKID_BIND, false) == true) {
            intent.removeExtra(EXTRA_VKID_BIND)
            Log.getLog("VKIDBindDelegate").i("VK ID bind offered")
        }
    }

    companion object {
        const val EXTRA_VKID_BIND = "extra_vkid_bind"
    }
}
