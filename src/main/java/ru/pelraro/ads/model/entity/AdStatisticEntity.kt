package ru.pelraro.ads.model.entity

/** A statistic pixel of a banner: the url to call when [actionType] happens; [isSent] once a one-time pixel went out. */
data class AdStatisticEntity(
    val name: String?,
    val actionType: ActionType,
    val url: String?,
    val impId: String?,
    val providerId: Long? = null,
    val shownValue: Int? = null,
) {
    /** Not part of equality: a provider holding the pixel stays the same key (BannersAdapter's binders) once it went out. */
    var isSent: Boolean = false

    enum class ActionType {
        CLICK,
        DEEPLINK_CLICK,
        CTA_CLICK,
        CLOSED_BY_USER,
        RENDER,
        SHOWN,
        SHOWN_ON_SCROLL,
        VIEW_IN,
        VIEWABILITY_MEASURABLE,
        UNKNOWN;

        companion object {
            /** The action with this name in any case, or UNKNOWN. */
            fun from(action: String?): ActionType = entries.firstOrNull { it.name.equals(action, ignoreCase = true) } ?: UNKNOWN
        }
    }
}
