package ru.pelraro.portal.kit

import android.app.Activity
import android.content.Intent

/** Opens the portal's apps from the mail app's screens. */
object PortalKitHelper {

    /** Asks the portal host in this app to show the app of [appId]. */
    fun openApp(activity: Activity, appId: String) {
        activity.startActivity(Intent("ru.pelraro.portal.OPEN_APP").setPackage(activity.packageName).putExtra("app_id", appId))
    }
}
