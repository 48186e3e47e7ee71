package ru.pelraro.deeplink.units

import android.content.Context

/**
 * The links of shared mails.
 */
class ShareMailDeeplinkUnit(private val context: Context) : DeeplinkUnit
