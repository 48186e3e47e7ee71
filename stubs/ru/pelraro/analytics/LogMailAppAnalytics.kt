package ru.pelraro.analytics

import ru.pelraro.gamification.GamificationAnalytics
import ru.pelraro.util.log.Log

/**
 * Stand-in for the analytics service that the app's events go to: each event is written to the log
 * under the tag "MailAppAnalytics".
 */
class LogMailAppAnalytics : MailAppAnalytics, MailAnalytics, MailAnalyticsKt, GamificationAnalytics {

    private val log = Log.getLog("MailAppAnalytics")

    override fun onUniversalLinkOpen(host: String) = log.i("universal_link_open host=$host")

    override fun onUniversalLinkOpenError(host: String) = log.i("universal_link_open_error host=$host")

    override fun logAccount(usedDomains: String, personalDataDenied: String, metaThreadsEnabled: String, theme: String) =
        log.i("account domains=$usedDomains personal_data_denied=$personalDataDenied meta_threads=$metaThreadsEnabled theme=$theme")

    override fun accountChanged() = log.i("account_changed")

    override fun onUserDataRefreshed() = log.i("user_data_refreshed")

    override fun onImapActivation(transport: String, isRetry: Boolean) = log.i("imap_activation transport=$transport retry=$isRetry")

    override fun onMailsListPayButtonClicked(source: String, messageId: String, skin: String, merchant: String, status: String) =
        log.i("mails_list_pay_clicked source=$source message=$messageId skin=$skin merchant=$merchant status=$status")

    override fun onMailListFinesMapClicked() = log.i("mails_list_fines_map_clicked")

    override fun onMailListFinesMapOpeningError() = log.i("mails_list_fines_map_opening_error")

    override fun onNetworkRequest(clientName: String, path: String, code: Int, durationMs: Long) =
        log.i("network_request client=$clientName path=$path code=$code duration=$durationMs")

    override fun messageViewRead(duration: String) = log.i("message_view_read duration=$duration")

    override fun messageViewSquashButtonClicked(squashed: Boolean) = log.i("message_view_squash squashed=$squashed")

    override fun messageViewEvent(hasHtmlThumbnail: Boolean) = log.i("message_view html_thumbnail=$hasHtmlThumbnail")

    override fun messageViewAction(action: String, isThreadEnabled: Boolean) =
        log.i("message_view_action action=$action threads=$isThreadEnabled")

    override fun messageOptionMenuView() = log.i("message_option_menu_view")

    override fun contactNotificationAction(action: String) = log.i("contact_notification_action action=$action")

    override fun contactNotificationView() = log.i("contact_notification_view")

    override fun finesURLIdSigView() = log.i("fines_url_id_sig_view")

    override fun onNavigateToGamification(day: Int, challenge: String) = log.i("gamification_navigate day=$day challenge=$challenge")

    override fun onGamificationCloseTooltip(day: Int, challenge: String, action: String) =
        log.i("gamification_close_tooltip day=$day challenge=$challenge action=$action")

    override fun onGamificationShownTooltip(day: Int, challenge: String) = log.i("gamification_shown_tooltip day=$day challenge=$challenge")
}
