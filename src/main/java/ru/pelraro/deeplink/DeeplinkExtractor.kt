package ru.pelraro.deeplink

import ru.pelraro.deeplink.units.DeeplinkUnit

/**
 * Offers an incoming link to its units in list order.
 */
class DeeplinkExtractor(private val interactor: DeeplinkInteractor, private val units: List<DeeplinkUnit>)
