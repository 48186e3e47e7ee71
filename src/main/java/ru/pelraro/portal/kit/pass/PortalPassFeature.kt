package ru.pelraro.portal.kit.pass

import javax.inject.Inject

/**
 * The portal's pass feature that the app hands to the portal kit at start.
 */
class PortalPassFeature @Inject constructor()
