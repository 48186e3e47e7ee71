package ru.pelraro.portal.kit

import android.app.Activity
import android.net.Uri
import ru.pelraro.kit.routing.Router
import ru.pelraro.portal.app.adapter.di.Portal

/** Opens the portal's apps from the mail app's screens. */
object PortalKitHelper {

    /** Asks the portal in this app, through its router, to show the app of [appId] ("portal://<appId>"); an app it does not hold opens nothing. */
    @Suppress("UNUSED_PARAMETER")
    fun openApp(activity: Activity, appId: String) {
        Portal.featureRegistry().getFeature(Router::class.java)?.navigate(Uri.parse("portal://$appId"))
    }
}
