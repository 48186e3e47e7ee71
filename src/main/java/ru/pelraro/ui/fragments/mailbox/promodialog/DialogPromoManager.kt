package ru.pelraro.ui.fragments.mailbox.promodialog

import android.content.Context

/**
 * Shows the app's promo dialogs over a read mail, when the mail screen can show one.
 */
class DialogPromoManager private constructor() {

    /** A mail screen that may show a promo dialog. */
    interface MailView {
        fun canShowPromo(): Boolean
    }

    private var shown = false

    fun showIfNeeded(mailView: MailView) {
        if (!shown && mailView.canShowPromo()) {
            shown = true
        }
    }

    companion object {
        private var instance: DialogPromoManager? = null

        @Synchronized
        fun getInstance(context: Context): DialogPromoManager = instance ?: DialogPromoManager().also { instance = it }
    }
}
