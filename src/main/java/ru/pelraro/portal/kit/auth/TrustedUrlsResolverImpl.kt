package ru.pelraro.portal.kit.auth

import ru.pelraro.util.TrustedUrlsMatcher

/**
 * Tells the portal kit which addresses the configuration trusts, through [trustedUrlsMatcher].
 */
class TrustedUrlsResolverImpl(private val trustedUrlsMatcher: TrustedUrlsMatcher)
