/*
 * Builds the app's typed Configuration from a parsed config document and its segment map.
 * getConfiguration maps lazily on its first call under the instance lock and caches the result, so
 * later calls return the same object. The private map method hands each section either to a DTO
 * mapper or to one of the small static helpers below it. Absent sections and null flags become
 * false, zero, empty strings or empty collections. Callers normally get an instance through
 * from(Context), which looks one up through Locator.
 */
package ru.pelraro.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import ru.pelraro.analytics.monitor.SamplingProfilingConfig;
import ru.pelraro.authorizesdk.domain.models.NewAuthSdkConfig;

import ru.pelraro.config.dto.DTOAdConfigMapper;
import ru.pelraro.config.dto.DTOMyTrackerConfigMapper;
import ru.pelraro.config.dto.DTONewActionsMapper;
import ru.pelraro.config.dto.DTONewAuthorizationSdkMapper;
import ru.pelraro.config.dto.DTONewEmailPopupMapper;
import ru.pelraro.config.dto.DTOPhishingConfigMapper;
import ru.pelraro.config.dto.DTOPopularContactsSectionMapper;
import ru.pelraro.config.dto.DTOPortalMapper;
import ru.pelraro.config.dto.DTOMailsListViewMapper;
import ru.pelraro.config.dto.DTOPrefetcherDelayMapper;
import ru.pelraro.config.dto.DTOPushPromoMapper;
import ru.pelraro.config.dto.DTOQrAuthMapper;
import ru.pelraro.config.dto.DTOQrLoginConfigMapper;
import ru.pelraro.config.dto.DTOQuickActionSwipeRightMapper;
import ru.pelraro.config.dto.DTOMailsListPaymentPlatesMapper;
import ru.pelraro.config.dto.DTORedesignPaymentPlatesMapper;
import ru.pelraro.config.dto.DTORegistrationExpsConfigMapper;
import ru.pelraro.config.dto.DTOSecureViewerConfigMapper;
import ru.pelraro.config.dto.DTOSenderKarmaSettingsMapper;
import ru.pelraro.config.dto.DTOShrinkConfigMapper;
import ru.pelraro.config.dto.DTOSocialLoginMapper;
import ru.pelraro.config.dto.DTOStoriesMapper;
import ru.pelraro.config.dto.DTOSummarizeMapper;
import ru.pelraro.config.dto.DTOTotalCleanFolderIdsMapper;
import ru.pelraro.config.dto.DTOTrustedMailConfigMapper;
import ru.pelraro.config.dto.DTOWebViewConfigMapper;
import ru.pelraro.mailapp.DTOConfiguration;
import ru.pelraro.mailapp.DTOConfigurationJson;
import ru.pelraro.offline.bundle.domain.entity.InstallTestBundleByDeeplinkConfig;
import ru.pelraro.offline.bundle.domain.entity.OfflineBundleUpdateConfig;
import ru.pelraro.utils.Locator;

/**
 * Holds the app's configuration: the config document, each section mapped by its DTO mapper.
 */
public class ConfigurationRepository {

    /**
     * Final, so every mapping of this repository reads the same document instance.
     */
    private final DTOConfiguration document;
    /**
     * Null until the first getConfiguration call maps the document; it is written and read only
     * inside that synchronized method.
     */
    private Configuration configuration;

    /**
     * Only stores the document. Mapping waits until getConfiguration is first called, so a section
     * that fails to map fails there and not at construction.
     */
    public ConfigurationRepository(DTOConfiguration document) {
        this.document = document;
    }

    /**
     * Resolves the instance through Locator by class instead of constructing one, so the document
     * it maps is whatever that instance was built with.
     */
    public static ConfigurationRepository from(Context context) {
        return Locator.locate(context, ConfigurationRepository.class);
    }

    /**
     * The synchronized check-then-set means concurrent first callers map only once and all receive
     * the same object. If map throws, for example on an invalid HTTP filter expression, the field
     * stays null and the next call tries the whole mapping again.
     */
    public synchronized Configuration getConfiguration() {
        if (configuration == null) {
            configuration = map(document.getConfig(), document.getSegments());
        }
        return configuration;
    }

    /**
     * Arguments are positional, so their order must match the Configuration constructor exactly; a
     * new field needs its value inserted at the same place. Flags go through Boolean.TRUE.equals
     * so a missing Boolean reads as false. Every nested section is null-checked before it is read:
     * a clicker section whose enabled is null gives false, and no clicker section at all gives
     * false plus an empty dontAskKey.
     */
    private static Configuration map(DTOConfiguration.Config config, Map<String, String> segments) {
        // Some mappers receive the whole config and others a single section, so each mapper
        // chooses its own input. Worked cases: xmailMigrationEntryPointExp "EXP3" equals "exp3"
        // ignoring case and gives EXP3, while "exp2" or null gives NONE. A missing ANR timeout
        // gives 0L. A missing go-to-spam section gives disabled with a max show count of 0. Null
        // segments or trustedUrls become fresh empty maps, and the payment center URL is "" unless
        // both the section and its URL exist.
        return new Configuration(
                new DTOPortalMapper().mapEntity(config.getPortal()),
                new DTOStoriesMapper().mapEntity(config.getStories()),
                new DTOSummarizeMapper().mapEntity(config.getSummarize()),
                new DTOQrLoginConfigMapper().mapEntity(config.getQrLogin()),
                new DTOQrAuthMapper().mapEntity(config),
                new DTOPhishingConfigMapper().mapEntity(config),
                new DTONewEmailPopupMapper().mapEntity(config),
                new DTONewActionsMapper().mapEntity(config),
                new DTOPopularContactsSectionMapper().mapEntity(config),
                new DTOPushPromoMapper().mapEntity(config.getPushPromoConfig()),
                new DTOQuickActionSwipeRightMapper().mapEntity(config),
                new DTORegistrationExpsConfigMapper().mapEntity(config.getRegistrationExperiments()),
                new DTOSecureViewerConfigMapper().mapEntity(config.getSecureViewerConfig()),
                new DTOSocialLoginMapper().mapEntity(config),
                new DTOTrustedMailConfigMapper().mapEntity(config.getTrustedMailConfig()),
                new DTOPrefetcherDelayMapper().mapEntity(config),
                new DTOTotalCleanFolderIdsMapper().mapEntity(config),
                new DTORedesignPaymentPlatesMapper().mapEntity(config.getRedesignPaymentPlates()),
                new DTOMyTrackerConfigMapper().mapEntity(config.getMyTracker()),
                new DTONewAuthorizationSdkMapper().mapEntity(config.getNewAuthorizationSdkConfig()),
                config.getUniversalToPortalPathsMap(),
                new DTOMailsListViewMapper().mapEntity(config.getMailsListView()),
                Boolean.TRUE.equals(config.isUserDataRefreshEnabled()),
                Boolean.TRUE.equals(config.isArchiveActionEnabled()),
                config.isRemoveEmoji(),
                config.isRemoveEmojiCheckboxInSettingsVisible(),
                Boolean.TRUE.equals(config.isNotificationFilterEnabled()),
                config.getClicker() != null && Boolean.TRUE.equals(config.getClicker().isEnabled()),
                new DTOAdConfigMapper().mapEntity(config),
                new DTOWebViewConfigMapper().mapEntity(config.getWebviewConfig()),
                new DTOShrinkConfigMapper().mapEntity(config.getShrinkConfig()),
                new DTOSenderKarmaSettingsMapper().mapEntity(config.getSenderKarmaSettings()),
                config.getMetathreads() != null && Boolean.TRUE.equals(config.getMetathreads().isNewSettingsEnabled()),
                Boolean.TRUE.equals(config.isUseExpeditedSettingsForForceSync()),
                relocationAgreements(config.getRelocationAgreements()),
                Boolean.TRUE.equals(config.isNeedUseStubCookieSetter()),
                new Configuration.OkTracerConfig(new SamplingProfilingConfig(config.getOkTracer() != null
                        && config.getOkTracer().getSamplingProfiling() != null
                        && Boolean.TRUE.equals(config.getOkTracer().getSamplingProfiling().isEnabled()))),
                new NewAuthSdkConfig(config.getNewAuthSdkConfig() != null
                        && Boolean.TRUE.equals(config.getNewAuthSdkConfig().isEnabled())),
                Boolean.TRUE.equals(config.isNewExternalAuth()),
                gamification(config.getGamification()),
                Boolean.TRUE.equals(config.isWebHistoryNavigationEnabled()),
                new DTOMailsListPaymentPlatesMapper().mapEntity(config.getMailsListPaymentPlates()),
                paymentCenter(config.getPaymentCenter()),
                config.getTrustedUrls() != null ? config.getTrustedUrls() : new HashMap<>(),
                calendarPlates(config.getCalendarPlatesConfig()),
                new Configuration.SwipeSort(config.getSwipeSort() != null && Boolean.TRUE.equals(config.getSwipeSort().isEnabled())),
                config.getCleanmasterUrl() != null ? config.getCleanmasterUrl() : "",
                config.getCovidUrl() != null ? config.getCovidUrl() : "",
                config.getPaymentCenter() != null && config.getPaymentCenter().getUrl() != null ? config.getPaymentCenter().getUrl() : "",
                "exp3".equalsIgnoreCase(config.getXmailMigrationEntryPointExp())
                        ? Configuration.XmailMigrationEntryPointExp.EXP3 : Configuration.XmailMigrationEntryPointExp.NONE,
                new Configuration.AccountMenuConfig(
                        config.getCalls() != null && Boolean.TRUE.equals(config.getCalls().isAccountMenuEnabled()),
                        config.getPaymentCenter() != null && Boolean.TRUE.equals(config.getPaymentCenter().isEnabledInAccountMenu()),
                        config.getSignOutSection() != null && Boolean.TRUE.equals(config.getSignOutSection().isAddAccountButtonEnabled())),
                Boolean.TRUE.equals(config.isAppMetricsTrackerEnabled()),
                Boolean.TRUE.equals(config.isAppMetricsTrackerAnrDetectEnabled()),
                Boolean.TRUE.equals(config.isAppMetricsTrackerAnrSendingInTracerEnabled()),
                config.getAppMetricsTrackerAnrTimeout() != null ? config.getAppMetricsTrackerAnrTimeout() : 0L,
                Boolean.TRUE.equals(config.isSendNonFatalsToTracerEnabled()),
                patterns(config.getSendHttpRequestFilters()),
                segments != null ? segments : new HashMap<>(),
                new Configuration.CallsConfig(config.getCalls() != null && Boolean.TRUE.equals(config.getCalls().isLinkEnabled())),
                permittedCookies(config.getPermittedCookies()),
                new Configuration.KasperskyConfig(config.getKasperskyConfig() != null
                        && config.getKasperskyConfig().getSafeAttach() != null
                        && config.getKasperskyConfig().getSafeAttach().getWhiteExtensions() != null
                        ? config.getKasperskyConfig().getSafeAttach().getWhiteExtensions() : new ArrayList<>()),
                xmailPromo(config.getXmailPromoConfig()),
                Boolean.TRUE.equals(config.isWebviewMixedSourcesEnabled()),
                Boolean.TRUE.equals(config.isMailWebviewThemeFixEnabled()),
                new Configuration.CreateNoteFromMail(config.getCreateNoteFromMail() != null
                        && Boolean.TRUE.equals(config.getCreateNoteFromMail().isEnabledInMainAction())),
                new Configuration.ClickerSettings(config.getClicker() == null || config.getClicker().getDontAskKey() == null
                        ? "" : config.getClicker().getDontAskKey()),
                Boolean.TRUE.equals(config.isDeeplinkSmartReplyEnabled()),
                deeplinkSmartReplies(config.getDeeplinkSmartReplies()),
                new Configuration.ColoredTagsConfig(config.getColoredTagsConfig() != null
                        && Boolean.TRUE.equals(config.getColoredTagsConfig().isEnabled())),
                Boolean.TRUE.equals(config.isMailViewPostponeReplyShow()),
                config.getImportantLetterReminder() != null
                        && Boolean.TRUE.equals(config.getImportantLetterReminder().isEnabled()),
                Boolean.TRUE.equals(config.isNeedSendAnalytics()),
                new Configuration.GoToSpamDialogConfig(config.getGoToSpamDialogConfig() != null
                        && Boolean.TRUE.equals(config.getGoToSpamDialogConfig().isEnabled()),
                        config.getGoToSpamDialogConfig() != null && config.getGoToSpamDialogConfig().getMaxShowCount() != null
                                ? config.getGoToSpamDialogConfig().getMaxShowCount() : 0),
                new Configuration.LocationPermissionDialog(config.getLocationPermissionDialog() != null
                        && Boolean.TRUE.equals(config.getLocationPermissionDialog().isRequestLocationEnabled())),
                Boolean.TRUE.equals(config.isMailPostponeViewerEnabled()),
                notesBundleUpdate(config.getNotes()));
    }

    /**
     * notes.bundle_update (off when absent). host_url, manifest_name, auto and versions (the raw map, i()) have no
     * getter that reads them by name, so they are read by their schema keys.
     */
    private static OfflineBundleUpdateConfig notesBundleUpdate(DTOConfiguration.Config.Notes notes) {
        // A null notes section short-circuits here, so the accessor is only called on a present
        // section.
        DTOConfiguration.Config.Notes.NotesBundleUpdate update = notes == null ? null : notes.z();
        if (update == null) {
            // A missing bundle-update section yields the default-constructed config rather than
            // one built from defaults below.
            return new OfflineBundleUpdateConfig();
        }
        // Any of these reads can come back null when its key is missing. The constructor call
        // below replaces null with an empty host URL, an empty manifest name and an empty versions
        // map.
        String hostUrl = DTOConfigurationJson.read(update, "host_url", String.class);
        String manifestName = DTOConfigurationJson.read(update, "manifest_name", String.class);
        Map<?, ?> versions = DTOConfigurationJson.read(update, "versions", Map.class);
        DTOConfiguration.Config.Notes.NotesBundleUpdate.NotesInstallTestBundleByDeeplink installTest = update.j();
        // Enabled and auto default to false and the delay to 0L. The test-bundle install flag is
        // true only when its section exists and its own enabled is true.
        return new OfflineBundleUpdateConfig(
                Boolean.TRUE.equals(update.isEnabled()),
                Boolean.TRUE.equals(DTOConfigurationJson.read(update, "auto", Boolean.class)),
                update.getDelay() != null ? update.getDelay() : 0L,
                hostUrl != null ? hostUrl : "",
                manifestName != null ? manifestName : "",
                versions != null ? versions : new HashMap<>(),
                true,
                new InstallTestBundleByDeeplinkConfig(installTest != null && Boolean.TRUE.equals(installTest.isEnabled())));
    }

    /**
     * Compiles each filter in list order, and a null list gives an empty list. Pattern.compile
     * throws PatternSyntaxException on a malformed expression, and that propagates out of map and
     * getConfiguration.
     */
    private static List<Pattern> patterns(List<String> regexes) {
        List<Pattern> patterns = new ArrayList<>();
        if (regexes != null) {
            for (String regex : regexes) {
                patterns.add(Pattern.compile(regex));
            }
        }
        return patterns;
    }

    /** The cookies that name both their name and domain; the others are dropped. */
    private static List<Configuration.PermittedCookie> permittedCookies(List<DTOConfiguration.Config.PermittedCookies> cookies) {
        // Example: from [{name a, domain b}, {name c}, null] only the first entry survives, as
        // PermittedCookie(a, b). A null list gives an empty list.
        List<Configuration.PermittedCookie> permitted = new ArrayList<>();
        if (cookies != null) {
            for (DTOConfiguration.Config.PermittedCookies cookie : cookies) {
                if (cookie != null && cookie.getName() != null && cookie.getDomain() != null) {
                    permitted.add(new Configuration.PermittedCookie(cookie.getName(), cookie.getDomain()));
                }
            }
        }
        return permitted;
    }

    /** Each reply (its name is its text) for mail from senders its condition's regexp matches; one without either is dropped. */
    private static List<Configuration.DeeplinkSmartReply> deeplinkSmartReplies(List<DTOConfiguration.Config.DeeplinkSmartReply> replies) {
        // Example: a reply named "Yes" whose from regexp is ".*@x" becomes one entry with that
        // regexp in its condition and the single-element reply list ["Yes"]. The regexp is kept as
        // a string here, not compiled.
        List<Configuration.DeeplinkSmartReply> result = new ArrayList<>();
        if (replies != null) {
            for (DTOConfiguration.Config.DeeplinkSmartReply reply : replies) {
                // A null reply or missing conditions yields a null regexp, so the check below
                // covers them too. Reply is non-null whenever regexp is, which makes the getName
                // call safe.
                String regexp = reply == null || reply.getConditions() == null ? null : reply.getConditions().getFromRegexp();
                if (regexp != null && reply.getName() != null) {
                    result.add(new Configuration.DeeplinkSmartReply(new Configuration.DeeplinkSmartReply.Condition(regexp),
                            java.util.Collections.singletonList(reply.getName())));
                }
            }
        }
        return result;
    }

    private static Configuration.XmailPlateConfig xmailPromo(DTOConfiguration.Config.XmailPromoConfig promo) {
        // Enabled and ignore-sheet-timeout default to false, and the show count to 0, when the
        // section or the field is missing.
        return new Configuration.XmailPlateConfig(promo != null && Boolean.TRUE.equals(promo.isEnabled()),
                promo == null || promo.getShowCount() == null ? 0 : promo.getShowCount(),
                promo != null && Boolean.TRUE.equals(promo.isIgnorePromoSheetTimeout()));
    }

    private static Configuration.CalendarPlatesConfig calendarPlates(DTOConfiguration.Config.CalendarPlatesConfig plates) {
        // The single in-mail-view flag is wrapped in three nested holders. A missing calendar
        // section or ml section gives false.
        DTOConfiguration.Config.CalendarPlatesConfig.MlInMailView ml = plates == null ? null : plates.getMlInMailView();
        return new Configuration.CalendarPlatesConfig(new Configuration.CalendarPlatesConfig.Ml(
                new Configuration.CalendarPlatesConfig.Ml.InMailView(ml != null && Boolean.TRUE.equals(ml.isEnabled()))));
    }

    private static Configuration.PaymentCenterSettings paymentCenter(DTOConfiguration.Config.PaymentCenterSettings settings) {
        // The refresh mode string sets at most one of the two flags. "post_message" sets the first
        // and "reload" the second. Null or any other value sets neither, and the match is
        // case-sensitive, so "Reload" also sets neither.
        String refresh = settings == null ? null : settings.getRefreshWebviewAfterScanner();
        return new Configuration.PaymentCenterSettings(
                settings != null && Boolean.TRUE.equals(settings.isQrScannerEnabled()),
                "post_message".equals(refresh),
                "reload".equals(refresh));
    }

    private static Configuration.GamificationConfig gamification(DTOConfiguration.Config.Gamification gamification) {
        // A missing gamification section also means no challenge, so the challenge defaults apply:
        // disabled, period 0 and an empty deadline string. The notification timeout defaults to
        // 0L. The deadline is passed on as the raw string without parsing.
        DTOConfiguration.Config.Gamification.ChallengeConfig challenge = gamification == null ? null : gamification.getChallengeConfig();
        return new Configuration.GamificationConfig(
                gamification != null && gamification.getNotificationTimeout() != null ? gamification.getNotificationTimeout() : 0L,
                challenge != null && Boolean.TRUE.equals(challenge.isEnabled()),
                challenge != null && challenge.getPeriod() != null ? challenge.getPeriod() : 0,
                challenge != null && challenge.getDeadlineDatetime() != null ? challenge.getDeadlineDatetime() : "");
    }

    private static List<Configuration.RelocationAgreementConfig> relocationAgreements(
            List<DTOConfiguration.Config.RelocationAgreements> agreements) {
        // Keeps each agreement's name in list order and skips entries whose name is null. A null
        // list gives an empty list.
        List<Configuration.RelocationAgreementConfig> configs = new ArrayList<>();
        if (agreements != null) {
            for (DTOConfiguration.Config.RelocationAgreements agreement : agreements) {
                if (agreement.getName() != null) {
                    configs.add(new Configuration.RelocationAgreementConfig(agreement.getName()));
                }
            }
        }
        return configs;
    }
}
