package ru.pelraro.analytics

import ru.pelraro.util.log.Log

/**
 * Stand-in for the analytics service that the app's events go to: each event is written to the log
 * under the tag "MailAppAnalytics".
 */
class LogMailAppAnalytics : MailAppAnalytics {

    private val log = Log.getLog("MailAppAnalytics")

    override fun onUniversalLinkOpen(host: String) = log.i("universal_link_open host=$host")

    override fun onUniversalLinkOpenError(host: String) = log.i("universal_link_open_error host=$host")
}
