package ru.pelraro.ui.fragments.mailbox.mutations

/**
 * Shows the promo of the notification filter in a mail's header.
 */
class NotificationFilterPromoMutation(private val host: Host) {

    /** The screen that shows the promo. */
    interface Host {
        fun showNotificationFilterPromo()
        fun isNotificationPromoShown(): Boolean
    }

    fun apply() {
        if (host.isNotificationPromoShown()) {
            host.showNotificationFilterPromo()
        }
    }
}
