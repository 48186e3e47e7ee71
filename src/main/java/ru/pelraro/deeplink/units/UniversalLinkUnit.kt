package ru.pelraro.deeplink.units

import ru.pelraro.logic.universallink.UniversalLinkManager

/**
 * The app's universal links, handled by the universal link manager.
 */
class UniversalLinkUnit(private val universalLinkManager: UniversalLinkManager) : DeeplinkUnit
