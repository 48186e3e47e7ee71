package ru.pelraro.portal.kit.apphost

import androidx.fragment.app.Fragment

/**
 * The portal's app host as its host screen sees it: it tells the screen when a tab app's fragment
 * is created, shown or destroyed, and when an app's settings are updated.
 */
interface InternalAppHost {

    fun addTabAppAdapterChangedListener(listener: TabAppAdapterChangedListener)

    fun removeTabAppAdapterChangedListener(listener: TabAppAdapterChangedListener)

    interface TabAppAdapterChangedListener {
        fun onAppUpdated(appId: String)
        fun onAppFragmentShown(appId: String, fragment: Fragment)
        fun onAppFragmentDestroyed(appId: String, fragment: Fragment)
        fun onAppFragmentCreated(appId: String, fragment: Fragment)
    }
}
