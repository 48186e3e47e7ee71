package ru.pelraro.deeplink.units

/**
 * One kind of deep link that the DeeplinkExtractor can recognise.
 */
interface DeeplinkUnit
