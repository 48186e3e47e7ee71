package ru.pelraro.deeplink.units

import ru.pelraro.mytracker.MyTrackerWrapper

/**
 * The links that the tracker's campaigns open the app with.
 */
class MyTrackerDeeplinkUnit(private val myTracker: MyTrackerWrapper) : DeeplinkUnit
