package ru.pelraro.webapp.ui

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import ru.pelraro.uikit.portaltooltip.Tooltip

/** Shows a web app's tooltip over its item in the apps bar. */
interface TooltipDelegate {
    fun showTooltip(activity: Activity, appId: String, root: View?, @IdRes anchorId: Int, onDismiss: () -> Unit): Tooltip?
}
