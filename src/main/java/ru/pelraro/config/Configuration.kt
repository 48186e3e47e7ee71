package ru.pelraro.config

import ru.pelraro.analytics.monitor.SamplingProfilingConfig
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.authorizesdk.domain.models.NewAuthorizationSdkConfig
import ru.pelraro.mytracker.MyTrackerConfig
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleUpdateConfig
import ru.pelraro.portal.app.adapter.notifications.tags.Tag
import java.util.regex.Pattern

/**
 * The app's configuration: the sections of the remote config document, each mapped by its DTO mapper.
 */
data class Configuration(
    val portal: Portal,
    override val stories: Stories,
    val summarize: Summarize,
    val qrLoginConfig: QrLoginConfig,
    val qrAuthConfig: QrAuthConfig,
    val phishingConfig: PhishingConfig,
    val newEmailPopupConfig: NewEmailPopupConfig,
    val newActionsConfig: NewActionsConfig,
    val popularContactSectionConfig: PopularContactSectionConfig,
    val pushPromoConfig: PushPromoConfig,
    val quickActionSwipeRightConfig: QuickActionSwipeRightConfig,
    val registrationExpsConfig: RegistrationExpsConfig,
    val secureViewerConfig: SecureViewerConfig,
    val socialLoginConfig: SocialLoginConfig,
    val trustedMailConfig: TrustedMailConfig,
    val prefetcherDelayConfig: PrefetcherDelayConfig,
    val totalCleanConfig: TotalCleanConfig,
    val redesignPaymentPlatesConfig: RedesignPaymentPlatesConfig,
    val myTrackerConfig: MyTrackerConfig,
    val newAuthorizationSdkConfig: NewAuthorizationSdkConfig,
    val universalToPortalPaths: Map<String, String>,
    val mailsListViewConfig: MailsListViewConfig,
    val isUserDataRefreshEnabled: Boolean,
    val isArchiveActionEnabled: Boolean,
    val isEmojisNeedToRemove: Boolean,
    val isEmojisSettingsEnabled: Boolean,
    val isNotificationFilterEnabled: Boolean,
    val isClickerEnabled: Boolean,
    val adConfig: AdConfig,
    val webViewConfig: WebViewConfig,
    val shrinkConfig: ShrinkConfig,
    val senderKarmaSettings: SenderKarmaSettings,
    val isNewMetaThreadsSettingsEnabled: Boolean,
    val isUseExpeditedSettingsForForceSync: Boolean,
    val relocationAgreementConfigs: List<RelocationAgreementConfig>,
    val needUseStubCookieSetter: Boolean,
    val okTracerConfig: OkTracerConfig,
    val newAuthSdkConfig: NewAuthSdkConfig,
    val isNewExternalAuthEnabled: Boolean,
    val gamificationConfig: GamificationConfig,
    val isWebHistoryNavigationEnabled: Boolean,
    val mailsListPaymentPlatesConfig: MailsListPaymentPlatesConfig,
    val paymentCenterSettings: PaymentCenterSettings,
    val trustedUrls: Map<String, String>,
    val calendarPlatesConfig: CalendarPlatesConfig,
    override val swipeSort: SwipeSort,
    override val cleanMasterUrl: String,
    override val covidUrl: String,
    override val paymentCenterUrl: String,
    override val xmailMigrationEntryPointExp: XmailMigrationEntryPointExp,
    val accountMenuConfig: AccountMenuConfig,
    val isAppMetricsTrackerEnabled: Boolean,
    val isAppMetricsTrackerAnrDetectEnabled: Boolean,
    val isAnrSendingInTracerEnabled: Boolean,
    val appMetricsTrackerAnrTimeout: Long,
    val sendNonFatalsToOkTracer: Boolean,
    /** Names of the requests whose traffic is tagged (whole-name patterns). */
    val sendHttpRequestAnalyticEventsFilter: List<Pattern>,
    /** The document's segments, passed on to the analytics tracker. */
    val segments: Map<String, String>,
    val callsConfig: CallsConfig,
    /** Cookies that the portal's web apps may read (config "permitted_cookies"). */
    val permittedCookies: List<PermittedCookie>,
    val kasperskyConfig: KasperskyConfig,
    val xmailPlateConfig: XmailPlateConfig,
    val isWebViewMixedSourcesEnabled: Boolean,
    val isMailWebviewThemeFixEnabled: Boolean,
    val createNoteFromMail: CreateNoteFromMail,
    val clickerSettings: ClickerSettings,
    val isDeeplinkSmartRepliesEnabled: Boolean,
    val deeplinkSmartReplies: List<DeeplinkSmartReply>,
    val coloredTagsConfig: ColoredTagsConfig,
    val isMailViewPostponeReplyShow: Boolean,
    val isLetterReminderEnabled: Boolean,
    /** Whether the portal screen reports its stops (config "need_send_analytics"). */
    val needSendAnalytics: Boolean = false,
    val goToSpamDialogConfig: GoToSpamDialogConfig = GoToSpamDialogConfig(false, 0),
    val locationPermissionDialog: LocationPermissionDialog = LocationPermissionDialog(false),
    /** Whether the read screen shows the opened mail alone until it has loaded (config "mail_postpone_viewer_enabled"). */
    val mailPostponeViewerEnabled: Boolean = false,
    /** The notes' offline bundle updates (config "notes.bundle_update"); off by default. */
    val notesBundleUpdateConfig: OfflineBundleUpdateConfig = OfflineBundleUpdateConfig(),
) : ConfigurationWithRawData {

    /** The warning before the spam folder opens (config "go_to_spam_dialog_config"): on, and how many times it shows. */
    data class GoToSpamDialogConfig(val isEnabled: Boolean, val maxShowCount: Int)

    /** The explanation before the coarse location is asked for (config "location_permission_dialog"). */
    data class LocationPermissionDialog(val requestLocationEnabled: Boolean)

    data class SwipeSort(val enabled: Boolean)

    /** The experiment of the external-account migration entry (config "xmail_migration_entry_point_exp": "exp3"...). */
    enum class XmailMigrationEntryPointExp { NONE, EXP3 }

    /** The account menu's options that the config turns on: calls, payment centre, "add account" by sign-out. */
    data class AccountMenuConfig(val isCallsEnabled: Boolean, val isPaymentCenterEnabled: Boolean, val isAddAccountEnabled: Boolean)

    /** The antivirus settings: the attachment extensions it counts as safe. */
    data class KasperskyConfig(val safeExtensions: List<String>)

    data class CallsConfig(val isLinkEnabled: Boolean)


    /** The calendar settings of a read mail: those of its calendar plates. */
    val calendarConfig: CalendarPlatesConfig get() = calendarPlatesConfig

    data class ColoredTagsConfig(val isEnabled: Boolean)

    /** Whether a read mail offers saving it as a note. */
    data class CreateNoteFromMail(val enabledInMainAction: Boolean)

    /** The link clicker's settings: the preference key of the "don't ask again" warning choice. */
    data class ClickerSettings(val dontAskWarningKey: String)

    /** A cookie that the portal's web apps may read: its name and domain. */
    data class PermittedCookie(val name: String, val domain: String)

    /** Smart replies offered by a deeplink for mail whose sender matches the condition (config "deeplink_smart_replies"). */
    data class DeeplinkSmartReply(val condition: Condition, val replies: List<String>) {
        data class Condition(val fromRegexp: String)
    }

    data class Portal(
        val isPortalModeEnabled: Boolean,
        val isEnabledForNew: Boolean,
        val maxFragmentsCount: Int,
        val isWithPromoDialog: Boolean,
        val isLeaveButtonEnabled: Boolean,
        val isEnterButtonEnabled: Boolean,
        val isLaunchActivityByLinksEnabled: Boolean,
        val isAppsChooserInSettingsEnabled: Boolean,
        val switcherMode: SwitcherMode,
        val auth: Auth,
        val secretPhrase: String,
        val enabledAppIds: List<String>,
        val homePageAppId: String,
        val prefetchAppIds: List<String>,
        val isUseLayerTypeRefresh: Boolean,
        val isShowDisabledServiceInMenu: Boolean,
        val notifications: Notifications,
        val appForcedPositions: Map<String, Int>,
        val prefetchAppsTimeout: Long,
        val appIdsForChildren: Set<String>,
        val marusiaAppId: String,
        val isHideMarusiaInTabs: Boolean,
        val isShowTitleForMarusiaInDrawer: Boolean,
        val isHideAppBar: Boolean,
        val baseServiceId: String,
    ) {
        enum class SwitcherMode { FORCE, SOFT, MANUAL }

        data class Auth(val isCollectAnalyticAuthErrorsEnabled: Boolean)

        data class Notifications(
            val status: Status,
            val appFilter: List<String>,
            val paramsForAnalytics: Set<Pattern>,
            val appIdToTagsMapping: Map<String, Set<Tag>>,
            val isUniqueAppIconsEnabled: Boolean,
            val experiment: Experiment?,
            val isSummaryTextEnabled: Boolean,
        ) {
            enum class Status { ALL, BLACK_LIST, WHITE_LIST, NONE }

            data class Experiment(
                val appId: String,
                val experimentId: String,
                val importance: String,
                val experimentChannelName: String,
                val isSoundEnabled: Boolean,
                val isVibrationEnabled: Boolean,
            )
        }
    }

    data class Stories(
        val isEnabled: Boolean,
        val lifetimeHours: Int,
        val slideDurationSeconds: Int,
        val storiesJson: String,
        val storiesUrl: String,
        val maxStoriesPerDay: Int,
        val isShowWithoutStack: Boolean,
        val isLocalPushesEnabled: Boolean,
        val turnOffPushesAfterDaysCount: Int,
        val titlePush: String,
        val titlePushEn: String,
        val descriptionPush: String,
        val descriptionPushEn: String,
    )

    data class Summarize(
        val isEnabled: Boolean,
        val isStreamingEnabled: Boolean,
        val group: String,
        val retryCount: Int,
        val requestTimeout: Int,
        val filter: Filter,
    ) {
        data class Filter(val includeCategories: List<String>, val excludeCategories: List<String>)
    }

    data class QrLoginConfig(
        val isEnabled: Boolean,
        val initQrUrl: String,
        val qrScanUrlPath: String,
        val helpUrl: String,
        val retryCount: Int,
        val retryWaitMs: Int,
    )

    data class QrAuthConfig(
        val isWebAuthEnabled: Boolean,
        val isShowConfirmWarning: Boolean,
        val isShowDomainWarning: Boolean,
        val helpNoAccount: String,
    )

    data class PhishingConfig(
        val isEnabled: Boolean,
        val plateTextVariant: PlateTextVariant,
        val isShowPlateText: Boolean,
    ) {
        enum class PlateTextVariant { FRAUDULENT, DANGEROUS }
    }

    data class NewEmailPopupConfig(
        val isEnabled: Boolean,
        val isEmailToMyselfEnabled: Boolean,
        val isCreateNewTaskEnabled: Boolean,
        val isCreateNewEventEnabled: Boolean,
        val contactsCount: Int,
    )

    data class ActionsWithHighlightedPosition(
        val actions: List<NewActionsConfig.ActionType>,
        val highlightedPosition: Int,
    )

    data class NewActionsConfig(
        val isEnabled: Boolean,
        val isCreateNewTaskEnabled: Boolean,
        val isCreateNewEventEnabled: Boolean,
        val contactsCount: Int,
        val appNameToActions: Map<String, ActionsWithHighlightedPosition>,
        val emailToMyselfButtonStyle: EmailToMyselfStyle,
        val actionsStyle: ActionsStyle,
        val hapticConfig: HapticConfig,
    ) {
        enum class ActionType { TO_MYSELF, CREATE_EMAIL, CREATE_EVENT, DICTATE_EMAIL, CREATE_CALL, CREATE_NOTE, CREATE_TASK, UNKNOWN }

        enum class ActionsStyle { LIST_COLORFUL_BG, LIST_NO_COLORFUL, LIST_COLORFUL, GRID, LIST }

        data class EmailToMyselfStyle(
            val iconStyle: Style,
            val iconColor: String?,
            val typeface: Typeface,
            val fontFamily: String,
            val textColor: Style,
        ) {
            enum class Style { ACCENT, DEFAULT }

            enum class Typeface { BOLD, DEFAULT }
        }

        data class HapticConfig(val actionsWithHaptic: List<ActionType>, val hapticFeedback: Int)
    }

    data class PopularContactSectionConfig(val isEnabled: Boolean, val contactsAmount: Int)

    data class PushPromoConfig(val isEnabled: Boolean, val daysDelayIfNotEnabledPush: Int)

    data class QuickActionSwipeRightConfig(
        val isEnabled: Boolean,
        val isVibrate: Boolean,
        val isEnabledForCustomArchiveFolders: Boolean,
        val defaultAction: QuickAction,
    ) {
        enum class QuickAction { DELETE, ARCHIVE, READ, NONE }
    }

    data class RegistrationExpsConfig(
        val isGenderHidden: Boolean,
        val isDobHidden: Boolean,
        val isEulaCheckboxEnabled: Boolean,
        val isLoginForgotPasswordHidden: Boolean,
        val dobDefaultDecrementValue: Int,
        val isLoginForgotPasswordHiddenWithNewCreateButton: Boolean,
        val isAutofillRegEmail: Boolean,
        val isGeneratePasswordEnabled: Boolean,
        val isPassLoginEmailToSignupEnabled: Boolean,
        val isVkAuthButtonPlaceBottomEnabled: Boolean,
    )

    data class SecureViewerConfig(
        val isPlateEnabled: Boolean,
        val isForcedInSpam: Boolean,
        val isReaderModeEnabled: Boolean,
        val isMenuItemEnabled: Boolean,
        val isSettingsItemEnabled: Boolean,
    )

    data class SocialLoginConfig(
        val vkconnectHost: String,
        val isVkconnectSignupEnabled: Boolean,
        val isVkconnectLoginEnabled: Boolean,
        val vkconnectScopes: String,
        val isSuperAppKitEnabled: Boolean,
        val isOnetapEnabled: Boolean,
        val isForceVkAuthEnabled: Boolean,
        val isVkDataAutofillEnabled: Boolean,
        val isVkRegWithOnlyEmail: Boolean,
        val isVkRegWithFullData: Boolean,
        val isVkRegSkippingEnabled: Boolean,
        val vkBindLoginSuggestedDomains: List<String>,
        val isSuperAppKitLibverifyEnabled: Boolean,
        val isSkipVkidDoregistration: Boolean,
        val isVkRegDesignedFlowEnabled: Boolean,
        val isVkVkidAutologinEnabled: Boolean,
    )

    data class TrustedMailConfig(
        val isEnabled: Boolean,
        val bimi: BimiFlagsConfig,
        val official: OfficialFlagsConfig,
    ) {
        data class BimiFlagsConfig(
            val isEnabledOnList: Boolean,
            val isEnabledOnReadMail: Boolean,
            val isHighlightBimiImportantMsg: Boolean,
        )

        data class OfficialFlagsConfig(
            val isEnabledOnList: Boolean,
            val isEnabledOnReadMail: Boolean,
            val isHighlightOfficial: Boolean,
            val isHighlightOfficialNewsletter: Boolean,
            val isEnabledOfficialMetathread: Boolean,
            val isShowSignInMetathread: Boolean,
        )
    }

    data class PrefetcherDelayConfig(val delayMs: Long, val customFolders: Map<Long, Long>)

    data class TotalCleanConfig(val availableFolderIds: Set<Long>)

    enum class PlateLocation { MAIL_READ, INSIDE_THREAD }

    /** How much of a fine its plate shows: COMPACT leaves out the description and the place. */
    enum class GibddPlateSkin { COMPACT, EXTENDED }

    data class RedesignPaymentPlatesConfig(
        val enabledPlates: Set<PlateLocation>,
        val isMapEnabled: Boolean,
        val mapZoom: Int,
        val mapUrl: String,
        val photosConfig: PhotosConfig,
    ) {
        enum class PhotosConfig { NO_AUTH, WITH_AUTH, DISABLED }

        fun isEnabled(location: PlateLocation) = location in enabledPlates
    }

    /**
     * The payment plates in the mails list: which skins show, whether the preview image and the
     * fines map show, and which merchants may have a plate (an empty allowed list allows all).
     */
    data class MailsListPaymentPlatesConfig(
        val enabledPlates: Set<String>,
        val isPreviewImageEnabled: Boolean,
        val isMapEnabled: Boolean,
        val mapZoom: Int,
        val mapUrl: String,
        val allowedMerchants: Set<String>,
        val excludedMerchants: Set<String>,
    ) {
        fun isPlateEnabled(plate: PayFromLetterPlate) = plate.skin in enabledPlates

        fun isMerchantAllowed(merchant: String) = allowedMerchants.isEmpty() || merchant in allowedMerchants

        fun isMerchantForbidden(merchant: String) = merchant in excludedMerchants
    }

    /**
     * Pixel flags of the RB ad requests: test the new pixels, force all pixels; the "mail sent" snackbar's ad; the
     * mail list's omicron scheme (JSON, empty: the ad server's default banners) and the queue of loaded ads kept;
     * whether the mail list shows banners at all (the config's ads_enabled).
     */
    data class AdConfig(
        val testNewRbPixels: Boolean,
        val forceRbPixels: Boolean,
        val isSnackbarAdEnabled: Boolean = false,
        val snackbarPlacement: Int = 0,
        val scheme: String = "",
        val savedBannerQueue: SavedBannerQueue = SavedBannerQueue(),
        val isEnabled: Boolean = true,
    ) {
        /** saved_banner_queue: the banner types kept, how many of a type, after how many shown ads, for how long (s). */
        data class SavedBannerQueue(
            val isEnabled: Boolean = false,
            val supportedBannerTypes: List<String> = emptyList(),
            val maxSizeForType: Int = 0,
            val useAfterAdsShownTimes: Int = 0,
            val bannerTtlSeconds: Long = 0,
        )
    }

    data class WebViewConfig(val darkoshaConfig: DarkoshaConfig, val composeMailUrls: List<String>)

    data class ShrinkConfig(val isDbInsertOrIgnoreEnabled: Boolean)

    /** The sender-karma period, in days. */
    data class SenderKarmaSettings(val timePeriodInDays: Int)

    /** One relocation agreement of the config, by its name. */
    data class RelocationAgreementConfig(val name: String)

    data class OkTracerConfig(val samplingProfiling: SamplingProfilingConfig)

    /**
     * The payment center: whether its pages may scan a bill's QR code, and how a page is refreshed after a payment
     * opened from a scan (config "refresh_webview_after_scanner": "post_message" or "reload").
     */
    data class PaymentCenterSettings(
        val isQrScannerEnabled: Boolean,
        val isPostMessageRefreshEnabled: Boolean,
        val isNativeWebViewRefreshEnabled: Boolean,
    )

    /** The gamification section: the daily-use challenge and the delay of its reminder. */
    data class GamificationConfig(
        val timeoutNotification: Long,
        val isChallengeEnabled: Boolean,
        val challengePeriod: Int,
        val challengeDeadline: String,
    )

    /** The calendar plates of a mail: whether the plate of an event that the server found in the mail shows. */
    data class CalendarPlatesConfig(val ml: Ml) {
        data class Ml(val inMailView: InMailView) {
            data class InMailView(val isEnabled: Boolean)
        }
    }

    /** The xmail migration promo (config "xmail_promo_config"): on, how many times it shows, and whether the
     * promo sheet shows it regardless of the promo timeout. */
    data class XmailPlateConfig(val isEnabled: Boolean, val showCount: Int, val isIgnorePromoSheetTimeout: Boolean)
}
