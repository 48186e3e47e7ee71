/*
 * Declares the contract between a payment plate presenter and the mail screen. The presenter
 * drives a View that shows messages, opens the browser, map or photos, and expands or hides extra
 * content. It reads the current mail through an InfoProvider. The host forwards lifecycle calls,
 * state saving and restoring, and user taps to the presenter, which answers only through the
 * View's methods.
 */
package ru.pelraro.ui.fragments.mailbox.plates

import android.os.Bundle
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignViewModel

interface PlatePresenter {

    interface View {

        fun showMessage(message: Int)

        fun isPlateVisible(): Boolean

        fun openInBrowser(url: String)

        fun openMap(geoUrl: String)

        fun isPlateHidden(): Boolean

        /**
         * index defaults to 0, so photos open on the first entry unless a caller passes another
         * position.
         */
        fun openPhotos(photos: List<String>, index: Int = 0)

        fun showRedesign(viewModel: RedesignViewModel)

        fun showAdditionalContent()

        fun hideAdditionalContent()

        fun isContentExpanded(): Boolean
    }

    interface InfoProvider {

        /**
         * Null when the current mail carries no payment data; callers such as canBeShown treat
         * that as no plate.
         */
        fun getMailPaymentsMeta(): MailPaymentsMeta?

        fun getCurrentMailId(): String

        fun getFolderId(): Long

        fun getSubject(): String?

        fun getSender(): String?

        fun getAccountName(): String?

        fun onInfoChanged()

        /** Asks the server again for the mail; its plates are built again from the answer. */
        fun refreshContent()
    }

    val view: View

    val account: String

    fun onRefresh()

    fun onMessageOpened(messageId: String, folderId: Long, threadId: String)

    fun onViewReady(isActualShowing: Boolean)

    fun restoreState(state: Bundle)

    fun saveState(out: Bundle)

    fun onResume()

    fun onStart()

    fun onDestroyView()

    fun isSkinApplicable(skinName: String): Boolean

    fun onExpandContentClicked()

    fun onPayButtonClicked()

    fun onFindOutMoreAboutPaymentClicked()

    fun onShowPaymentReceiptClicked()

    fun onGooglePayClicked()

    fun onUpdatePaymentStatusClicked()

    fun onTogglePlate()

    fun onPlateDismissed()

    fun buildMapUrl(paddedMapWidth: Int, mapHeight: Int): String?

    fun selectItem(index: Int)

    /**
     * Takes a non-null meta, so callers first check getMailPaymentsMeta for null, as the cart
     * delegate does.
     */
    fun canShowPlate(meta: MailPaymentsMeta): Boolean
}
