package ru.pelraro.portal.app.adapter

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import ru.pelraro.kit.routing.ActionIntent
import ru.pelraro.kit.routing.RoutedFrom
import ru.pelraro.kit.routing.RoutingResult
import ru.pelraro.portal.app.adapter.di.FeatureRegistrar

/**
 * One app of the portal, shown in a tab: its id, icon, name, screen, the deeplink authorities it
 * takes and the features it offers to the other apps.
 */
interface TabAppAdapter {
    val adapterId: String
    val isAlwaysVisible: Boolean
    val hiddenLifecycleState: HiddenAppLifecycleState
    val fragmentCreator: Fragment

    fun getIconRes(): Int
    fun getNameRes(): Int
    fun getSupportedPaths(): HashSet<String>

    /** By default a deeplink just shows the app's tab. */
    fun onHandleUri(uri: Uri, from: RoutedFrom): RoutingResult = RoutingResult.Open(ActionIntent.create(adapterId, uri))

    fun registerFeatures(context: Context, featureRegistrar: FeatureRegistrar)
}
