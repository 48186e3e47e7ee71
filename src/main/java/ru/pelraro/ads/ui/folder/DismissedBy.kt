package ru.pelraro.ads.ui.folder

import ru.pelraro.ads.AdFunnelAnalytics.AnalyticEvent

/** Why a banner left the list: the user's AdChoices or close icon, no provider to show, or an analytics event. */
sealed class DismissedBy {
    object AdChoices : DismissedBy()

    object CloseIcon : DismissedBy()

    object NothingShown : DismissedBy()

    class WithEvent(val event: AnalyticEvent) : DismissedBy()

    fun toAnalyticEvent(): AnalyticEvent = when (this) {
        AdChoices -> AnalyticEvent.CLOSE_AD_CHOICES
        CloseIcon -> AnalyticEvent.CLOSE_ICON
        NothingShown -> AnalyticEvent.NOTHING_SHOWN
        is WithEvent -> event
    }
}
