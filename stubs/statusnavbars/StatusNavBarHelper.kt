// Stand-in for the outside library statusnavbars (system status and navigation bar tinting):
// sets and resets the window's bar colours directly.
package statusnavbars

import android.app.Activity

class StatusNavBarHelper {
    private var statusColor: Int? = null
    private var navigationColor: Int? = null

    fun setStatusBarColor(activity: Activity, color: Int) {
        if (statusColor == null) statusColor = activity.window.statusBarColor
        activity.window.statusBarColor = color
    }

    fun setNavigationBarColor(activity: Activity, color: Int) {
        if (navigationColor == null) navigationColor = activity.window.navigationBarColor
        activity.window.navigationBarColor = color
    }

    fun resetStatusBarColor(activity: Activity) {
        statusColor?.let { activity.window.statusBarColor = it }
    }

    fun resetNavigationBarColor(activity: Activity) {
        navigationColor?.let { activity.window.navigationBarColor = it }
    }
}
