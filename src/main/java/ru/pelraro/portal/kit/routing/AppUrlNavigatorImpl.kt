package ru.pelraro.portal.kit.routing

import android.content.Context
import ru.pelraro.logic.navigation.Navigator

/**
 * Opens the addresses of the portal's apps through the app's [navigator].
 */
class AppUrlNavigatorImpl(private val context: Context, private val navigator: Navigator)
