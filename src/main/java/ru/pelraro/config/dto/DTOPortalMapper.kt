/*
 * Converts the portal section of the raw configuration into the app's Portal config. mapEntity
 * copies most fields directly and hands the rest to private helpers, which turn strings into
 * enums, numbers, regex patterns and notification tags. Bad input is mostly absorbed instead of
 * failing. Unparsable app positions and patterns are logged and dropped, and unknown switcher or
 * status strings fall back to a default. An experiment missing any required field becomes null.
 */
package ru.pelraro.config.dto

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import ru.pelraro.config.Configuration
import ru.pelraro.mailapp.DTOConfiguration
import ru.pelraro.portal.app.adapter.notifications.tags.Tag
import ru.pelraro.util.log.Log
import ru.pelraro.util.push.model.DynamicStringTag

class DTOPortalMapper : DTOMapper<DTOConfiguration.Config.Portal, Configuration.Portal> {
    override fun mapEntity(from: DTOConfiguration.Config.Portal): Configuration.Portal {
        // The log runs before any conversion, so the app id list shows up even if a later step
        // throws.
        LOG.d("On map portal with apps ${from.enabledAppIds}")
        // lastTabAppId is stored under marusiaAppId. appIdsForChildren becomes a set, so repeated
        // ids collapse into one.
        return Configuration.Portal(
            isPortalModeEnabled = from.isPortalModeEnabled,
            isEnabledForNew = from.isEnabledForNew,
            maxFragmentsCount = from.maxFragmentsCount.toInt(),
            isWithPromoDialog = from.isWithPromoDialog,
            isLeaveButtonEnabled = from.isLeaveButtonEnabled,
            isEnterButtonEnabled = from.isEnterButtonEnabled,
            isLaunchActivityByLinksEnabled = from.isPortalLaunchActivityByLinksEnabled,
            isAppsChooserInSettingsEnabled = from.isAppsChooserInSettingsEnabled,
            switcherMode = mapSwitcherMode(from.switcherMode),
            auth = mapPortalAuth(from.auth),
            secretPhrase = from.secretPhrase,
            enabledAppIds = from.enabledAppIds,
            homePageAppId = from.homePageAppId,
            prefetchAppIds = from.prefetchAppIds,
            isUseLayerTypeRefresh = from.isUseLayerTypeRefresh,
            isShowDisabledServiceInMenu = from.isShowDisabledServiceInMenu,
            notifications = mapNotifications(from.notifications),
            appForcedPositions = mapAppForcedPositions(from.appForcedPositions),
            prefetchAppsTimeout = from.prefetchAppsTimeout.toLong(),
            appIdsForChildren = from.appIdsForChildren.toSet(),
            marusiaAppId = from.lastTabAppId,
            isHideMarusiaInTabs = from.isHideMarusiaInTabs,
            isShowTitleForMarusiaInDrawer = from.isShowTitleForMarusiaInDrawer,
            isHideAppBar = from.isHideAppBar,
            baseServiceId = from.baseServiceId
        )
    }

    companion object {
        /**
         * One shared tag for every log line this mapper writes.
         */
        private val LOG = Log.getLog("DTOPortalMapper")
    }

    /**
     * Keeps each entry whose position parses as an Int and drops the rest with a logged error. For
     * example, "a" to "2" becomes "a" to 2, while "b" to "x" is left out.
     */
    private fun mapAppForcedPositions(appForcedPositions: Map<String, String>): Map<String, Int> {
        return appForcedPositions
            .mapNotNull {
                // Catching any Exception means one bad position cannot stop the whole portal
                // config from mapping.
                try {
                    it.key to it.value.toInt()
                } catch (e: Exception) {
                    LOG.e("App position $it parse error", e)
                    null
                }
            }.toMap()
    }

    /**
     * Matching ignores case, so "force" or "Soft" are accepted. Empty or unknown text gives
     * MANUAL.
     */
    private fun mapSwitcherMode(mode: String) : Configuration.Portal.SwitcherMode {
        return when {
            mode.equals("FORCE", true) -> Configuration.Portal.SwitcherMode.FORCE
            mode.equals("SOFT", true) -> Configuration.Portal.SwitcherMode.SOFT
            else -> Configuration.Portal.SwitcherMode.MANUAL
        }
    }

    /**
     * Only the flag for collecting analytics on auth errors is carried over.
     */
    private fun mapPortalAuth(from: DTOConfiguration.Config.Portal.PortalAuthConfig) : Configuration.Portal.Auth {
        return Configuration.Portal.Auth(from.isCollectAnalyticAuthErrorsEnabled)
    }

    /**
     * Regex strings in paramsFromDlToSendInAnalytic that fail to compile come back as null and are
     * filtered out, so paramsForAnalytics holds only compiled patterns.
     */
    private fun mapNotifications(from: DTOConfiguration.Config.Portal.Notifications): Configuration.Portal.Notifications {
        return Configuration.Portal.Notifications(
            status = mapNotificationsStatus(from.enabled),
            appFilter = from.customFilter,
            paramsForAnalytics = from.paramsFromDlToSendInAnalytic
                .mapNotNull { mapPattern(it) }
                .toSet(),
            appIdToTagsMapping = mapTags(from.tagsSettings),
            isUniqueAppIconsEnabled = from.isUniqueAppIconsEnabled,
            experiment = mapExperiment(from.experiment),
            isSummaryTextEnabled = from.isSummaryTextEnabled,
        )
    }

    /**
     * Matching is exact and case-sensitive, so "ALL" or any unknown value yields NONE.
     */
    private fun mapNotificationsStatus(status: String): Configuration.Portal.Notifications.Status {
        return when (status) {
            "all" -> Configuration.Portal.Notifications.Status.ALL
            "black_list" -> Configuration.Portal.Notifications.Status.BLACK_LIST
            "white_list" -> Configuration.Portal.Notifications.Status.WHITE_LIST
            else -> Configuration.Portal.Notifications.Status.NONE
        }
    }

    /**
     * Returns null instead of throwing on bad syntax, so the caller can drop the entry.
     */
    private fun mapPattern(regex: String): Pattern? {
        return try {
            Pattern.compile(regex)
        } catch (e: PatternSyntaxException) {
            LOG.e("Failed to parse pattern!", e)
            null
        }
    }

    /**
     * Builds an insertion-ordered map from each app id to its DynamicStringTag set. If two
     * settings share an appId, the later one replaces the earlier.
     */
    private fun mapTags(
        settings: List<DTOConfiguration.Config.Portal.Notifications.PortalAppsTagSettings>
    ): Map<String, Set<Tag>> {
        return settings.associateTo(linkedMapOf()) { appSettings ->
            appSettings.appId to appSettings.portalAppTags.mapTo(linkedSetOf()) { appTags ->
                DynamicStringTag(
                    titleDynamicStringKey = appTags.titleDynamicStringKey,
                    pusherTagIdFromForegroundToBackgroundFlipFlap = appTags.tagPusherId.toInt()
                )
            }
        }
    }

    /**
     * Returns null unless appId, experimentId, importance and experimentChannelName are all
     * non-null and non-empty. The sound and vibration flags are not checked. For example, an empty
     * importance drops the whole experiment.
     */
    private fun mapExperiment(
        experiment: DTOConfiguration.Config.Portal.Notifications.Experiment,
    ): Configuration.Portal.Notifications.Experiment? {
        val appId = experiment.appId
        if (appId.isNullOrEmpty()) {
            return null
        }
        val experimentId = experiment.experimentId
        if (experimentId.isNullOrEmpty()) {
            return null
        }
        val importanceId = experiment.importance
        if (importanceId.isNullOrEmpty()) {
            return null
        }
        val experimentChannelName = experiment.experimentChannelName
        if (experimentChannelName.isNullOrEmpty()) {
            return null
        }
        return Configuration.Portal.Notifications.Experiment(
            appId = experiment.appId,
            experimentId = experiment.experimentId,
            importance = experiment.importance,
            experimentChannelName = experiment.experimentChannelName,
            isSoundEnabled = experiment.isSoundEnabled,
            isVibrationEnabled = experiment.isVibrationEnabled
        )
    }
}
