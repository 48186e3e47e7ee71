package ru.pelraro.portal.kit.util

import ru.pelraro.util.log.Logger

/**
 * The portal kit's logger, writing through the app's [logger].
 */
class PortalLogger(logger: Logger) : Logger by logger
