package ru.pelraro.deeplink.units

import android.content.Context

/**
 * The links of the app's alpha builds.
 */
class AlphaDeeplinkExtractor(private val context: Context) : DeeplinkUnit
