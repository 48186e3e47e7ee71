/*
 * The factory's two methods build the same manager from a configuration. The manager only sets the
 * visibility of the activity's shadow view, taken from the configuration. refresh does nothing
 * until attach has given it the activity.
 */
package ru.pelraro.ui.fragments.view.toolbar.base

import android.app.Activity
import android.view.View
import ru.pelraro.ui.CustomToolbar
import ru.pelraro.ui.fragments.view.toolbar.theme.ThemeToolbarConfiguration

/** Makes the toolbar managers of a screen. */
class ToolbarManagerFactory {

    /** A manager for the screen's [toolbar], which may not be inflated yet. */
    fun create(activity: Activity, configuration: ThemeToolbarConfiguration, toolbar: CustomToolbar?): ToolbarManager =
        ToolbarManagerImpl(configuration, toolbar)

    /**
     * Same as create, for a toolbar that is already there.
     */
    fun createForToolbar(activity: Activity, configuration: ThemeToolbarConfiguration, toolbar: CustomToolbar): ToolbarManager =
        ToolbarManagerImpl(configuration, toolbar)
}

private class ToolbarManagerImpl(
    private val configuration: ThemeToolbarConfiguration,
    private var toolbar: CustomToolbar?,
) : ToolbarManager {
    /**
     * Null until attach. The interface's default init calls refresh, so an init before attach has
     * no effect.
     */
    private var activity: Activity? = null

    override fun refresh() {
        // Does nothing if the manager isn't attached yet or the layout has no shadow view.
        val shadow = activity?.findViewById<View>(com.my.mail.R.id.action_bar_shadow)
        shadow?.visibility = configuration.shadowVisibility
    }

    override fun getToolbarConfiguration(): ThemeToolbarConfiguration = configuration

    override fun attach(activity: Activity) {
        this.activity = activity
    }
}
