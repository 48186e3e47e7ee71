package ru.pelraro.dependencies

import ru.pelraro.analytics.MailAppAnalytics

/**
 * Makes the file log handlers that take every level, reporting to [analytics].
 */
class AsyncFileHandlerLogLevelAll(val analytics: MailAppAnalytics)
