package ru.pelraro.deeplink.units

import android.content.Context
import ru.pelraro.analytics.MailAppAnalytics

/**
 * The links of the portal apps' launcher shortcuts.
 */
class PortalShortcutUnit(private val context: Context, private val analytics: MailAppAnalytics) : DeeplinkUnit
