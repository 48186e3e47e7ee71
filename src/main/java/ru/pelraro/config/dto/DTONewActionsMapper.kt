/*
 * Converts the newActions section of a DTOConfiguration.Config into NewActionsConfig. mapEntity
 * reads from.newActions and hands each nested part to a private helper. String codes become enums,
 * and unmatched codes fall back to UNKNOWN, LIST or DEFAULT instead of failing. The helpers keep
 * no state, so they can run in any order.
 */
package ru.pelraro.config.dto

import java.util.Locale
import ru.pelraro.config.Configuration.ActionsWithHighlightedPosition
import ru.pelraro.config.Configuration.NewActionsConfig
import ru.pelraro.config.Configuration.NewActionsConfig.ActionType
import ru.pelraro.config.Configuration.NewActionsConfig.EmailToMyselfStyle
import ru.pelraro.config.Configuration.NewActionsConfig.HapticConfig
import ru.pelraro.mailapp.DTOConfiguration

internal class DTONewActionsMapper : DTOMapper<DTOConfiguration.Config, NewActionsConfig> {
    override fun mapEntity(from: DTOConfiguration.Config): NewActionsConfig = with(from.newActions) {
        NewActionsConfig(
            isEnabled = isEnabled,
            isCreateNewTaskEnabled = isCreateNewTaskEnabled,
            isCreateNewEventEnabled = isCreateNewEventEnabled,
            contactsCount = contactsCount.toInt(),
            appNameToActions = transformToMap(appsNameToActions),
            emailToMyselfButtonStyle = mapEmailToMyselfButtonStyle(emailToMyselfStyle),
            actionsStyle = mapActionsStyle(actionsViewType),
            hapticConfig = mapHapticConfig(hapticConfig)
        )
    }

    /**
     * Builds the app-name lookup with associate, so if two entries share an appName, the later one
     * wins. Each entry's actions go through mapActionsType, and highlightedPosition is converted
     * with toInt().
     */
    private fun transformToMap(list: List<DTOConfiguration.Config.NewActionsDrawer.AppsNameToActions>): Map<String, ActionsWithHighlightedPosition> =
        list.associate { appsNameToActions ->
            appsNameToActions.appName to ActionsWithHighlightedPosition(
                actions = appsNameToActions.actions.map { mapActionsType(it) },
                highlightedPosition = appsNameToActions.highlightedPosition.toInt()
            )
        }

    /**
     * Matches enum names without regard to case, for example "to_myself" becomes TO_MYSELF, and
     * "share" becomes UNKNOWN. Locale.ROOT keeps uppercase from depending on the device locale,
     * where a Turkish locale would turn "i" into a dotted capital and break the match.
     */
    private fun mapActionsType(type: String): ActionType =
        when (type.uppercase(Locale.ROOT)) {
            ActionType.TO_MYSELF.name -> ActionType.TO_MYSELF
            ActionType.CREATE_EMAIL.name -> ActionType.CREATE_EMAIL
            ActionType.CREATE_EVENT.name -> ActionType.CREATE_EVENT
            ActionType.DICTATE_EMAIL.name -> ActionType.DICTATE_EMAIL
            ActionType.CREATE_CALL.name -> ActionType.CREATE_CALL
            ActionType.CREATE_NOTE.name -> ActionType.CREATE_NOTE
            ActionType.CREATE_TASK.name -> ActionType.CREATE_TASK
            else -> ActionType.UNKNOWN
        }

    /**
     * iconColor is kept only when it is non-null and not blank, so null, "" or "  " all become
     * null. titleTextColor goes through mapStyle, so it ends up as ACCENT or DEFAULT rather than a
     * colour value.
     */
    private fun mapEmailToMyselfButtonStyle(from: DTOConfiguration.Config.NewActionsDrawer.EmailToMyselfStyle) =
        EmailToMyselfStyle(
            iconStyle = mapStyle(from.iconStyle),
            iconColor = from.iconColor.takeIf { it?.isNotBlank() ?: false },
            typeface = mapTypeface(from.titleTypeface),
            fontFamily = from.titleFontFamily,
            textColor = mapStyle(from.titleTextColor)
        )

    /**
     * Same case-insensitive match as mapActionsType. Any other value, including "list", falls back
     * to LIST.
     */
    private fun mapActionsStyle(style: String): NewActionsConfig.ActionsStyle =
        when (style.uppercase(Locale.ROOT)) {
            NewActionsConfig.ActionsStyle.LIST_COLORFUL_BG.name -> NewActionsConfig.ActionsStyle.LIST_COLORFUL_BG
            NewActionsConfig.ActionsStyle.LIST_NO_COLORFUL.name -> NewActionsConfig.ActionsStyle.LIST_NO_COLORFUL
            NewActionsConfig.ActionsStyle.LIST_COLORFUL.name -> NewActionsConfig.ActionsStyle.LIST_COLORFUL
            NewActionsConfig.ActionsStyle.GRID.name -> NewActionsConfig.ActionsStyle.GRID
            else -> NewActionsConfig.ActionsStyle.LIST
        }

    /**
     * Unlike the enum matchers, this compares exactly and is case-sensitive, so "Accent" maps to
     * DEFAULT.
     */
    private fun mapStyle(style: String): EmailToMyselfStyle.Style {
        return when (style) {
            "accent" -> EmailToMyselfStyle.Style.ACCENT
            else -> EmailToMyselfStyle.Style.DEFAULT
        }
    }

    /**
     * Also case-sensitive: "BOLD" or "Bold" maps to DEFAULT, and only "bold" gives BOLD.
     */
    private fun mapTypeface(style: String): EmailToMyselfStyle.Typeface {
        return when (style) {
            "bold" -> EmailToMyselfStyle.Typeface.BOLD
            else -> EmailToMyselfStyle.Typeface.DEFAULT
        }
    }

    /**
     * Unrecognised action names in actionsWithHaptic are kept as UNKNOWN entries rather than
     * dropped, because they pass through the same mapActionsType.
     */
    private fun mapHapticConfig(from: DTOConfiguration.Config.NewActionsDrawer.HapticConfig) =
        HapticConfig(
            actionsWithHaptic = from.actionsWithHaptic.map { mapActionsType(it) },
            hapticFeedback = from.hapticFeedback.toInt()
        )
}
