package ru.pelraro.webapp.provider

import android.content.Context
import ru.pelraro.kit.routing.Router
import ru.pelraro.webapp.ui.TooltipDelegate

/** The web apps feature of the portal: its tooltips over the apps bar. */
interface WebAppProvider {
    fun createTooltipDelegate(context: Context, router: Router): TooltipDelegate
}
