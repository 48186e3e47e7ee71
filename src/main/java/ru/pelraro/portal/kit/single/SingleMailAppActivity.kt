package ru.pelraro.portal.kit.single

import android.content.Context
import android.content.Intent
import ru.pelraro.ui.portal.MailPortalActivity

/**
 * Opens one app of the portal on its own: the portal's main screen showing that app's tab.
 */
object SingleMailAppActivity {
    const val EXTRA_APP_ID = "extra_single_app_id"

    @JvmStatic
    fun createIntent(context: Context, appId: String): Intent =
        Intent(context, MailPortalActivity::class.java).putExtra(EXTRA_APP_ID, appId)
}
