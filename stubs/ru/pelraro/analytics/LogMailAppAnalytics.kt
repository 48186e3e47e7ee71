/*
 * Each event becomes one info line: a snake_case event name, then its arguments, if any, as
 * key=value pairs separated by spaces. Values are put in as given, so a null source in
 * openSettingsAction shows as the text null.
 */
package ru.pelraro.analytics

import ru.pelraro.gamification.GamificationAnalytics
import ru.pelraro.util.log.Log

/**
 * Stand-in for the analytics service that the app's events go to: each event is written to the log
 * under the tag "MailAppAnalytics". It is also the server API's sign-in error analytics.
 */
class LogMailAppAnalytics : MailAppAnalytics, MailAnalytics, MailAnalyticsKt, GamificationAnalytics,
    ru.pelraro.serverapi.Analytics {

    private val log = Log.getLog("MailAppAnalytics")

    override fun onUniversalLinkOpen(host: String) = log.i("universal_link_open host=$host")

    override fun onNotificationPermissionDialogWasShownAfterCleaning(granted: Boolean) = log.i("notification_permission granted=$granted")

    override fun sendOnStopMailPortalActivity() = log.i("mail_portal_stop")

    override fun onUniversalLinkOpenError(host: String) = log.i("universal_link_open_error host=$host")

    override fun logAccount(usedDomains: String, personalDataDenied: String, metaThreadsEnabled: String, theme: String) =
        log.i("account domains=$usedDomains personal_data_denied=$personalDataDenied meta_threads=$metaThreadsEnabled theme=$theme")

    override fun accountChanged() = log.i("account_changed")

    override fun onUserDataRefreshed() = log.i("user_data_refreshed")

    override fun onImapActivation(transport: String, isRetry: Boolean) = log.i("imap_activation transport=$transport retry=$isRetry")

    override fun onMailsListPayButtonClicked(source: String, messageId: String, skin: String, merchant: String, status: String) =
        log.i("mails_list_pay_clicked source=$source message=$messageId skin=$skin merchant=$merchant status=$status")

    override fun onMailListFinesMapClicked() = log.i("mails_list_fines_map_clicked")

    override fun editMessageAction(action: String) = log.i("edit_message_action action=$action")

    override fun messageViewSquashButtonClicked(squashed: Boolean) = log.i("message_view_squash squashed=$squashed")

    override fun onMailListFinesMapOpeningError() = log.i("mails_list_fines_map_opening_error")

    override fun onMobilesViewShown(place: String, anchor: String, account: String, folderName: String) =
        log.i("mobiles_view_shown place=$place anchor=$anchor account=$account folder=$folderName")

    override fun onMobilesViewExpanded(place: String, anchor: String, account: String, folderName: String) =
        log.i("mobiles_view_expanded place=$place anchor=$anchor account=$account folder=$folderName")

    override fun onMobilesViewCollapsed(place: String, anchor: String, account: String, folderName: String) =
        log.i("mobiles_view_collapsed place=$place anchor=$anchor account=$account folder=$folderName")

    override fun onMobilesViewRefillButtonClicked(place: String, anchor: String, account: String, folderName: String) =
        log.i("mobiles_view_refill_clicked place=$place anchor=$anchor account=$account folder=$folderName")

    override fun onNetworkRequest(clientName: String, path: String, code: Int, durationMs: Long) =
        log.i("network_request client=$clientName path=$path code=$code duration=$durationMs")

    override fun messageViewRead(duration: String) = log.i("message_view_read duration=$duration")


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

    override fun openSettingsAction(source: String?) = log.i("open_settings source=$source")
    override fun onAppearanceClicked() = log.i("appearance_clicked")
    override fun onCleanMasterClicked() = log.i("clean_master_clicked")
    override fun onManageSubscriptionsClicked(source: String) = log.i("manage_subscriptions_clicked source=$source")
    override fun onVideocallsInMenuClicked() = log.i("videocalls_in_menu_clicked")
    override fun onCloudSettingsClicked() = log.i("cloud_settings_clicked")
    override fun onLoginAndSecurityClicked() = log.i("login_and_security_clicked")
    override fun onInformationClicked() = log.i("information_clicked")
    override fun sendFinesClickAnalytics() = log.i("fines_clicked")
    override fun onMailboxSettingsClicked() = log.i("mailbox_settings_clicked")
    override fun onPersonalDataClicked() = log.i("personal_data_clicked")
    override fun onMiniappClicked() = log.i("miniapp_clicked")
    override fun sendCovidClickAnalytics() = log.i("covid_clicked")
    override fun onMigrationMenuItemClicked(action: String) = log.i("migration_menu_item_clicked action=$action")
    override fun sendOnHelpClickedAnalytics(source: String) = log.i("help_clicked source=$source")
    override fun onKasperskyOptionClick() = log.i("kaspersky_option_clicked")
    override fun onReadMailPageChanged(method: String, isContentLoaded: Boolean) = log.i("read_mail_page_changed method=$method content=$isContentLoaded")
    override fun onReadMessageInCustomTabsFromPush(result: String) = log.i("read_message_in_custom_tabs_from_push result=$result")
}
