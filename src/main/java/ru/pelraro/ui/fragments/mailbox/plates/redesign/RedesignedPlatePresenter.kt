package ru.pelraro.ui.fragments.mailbox.plates.redesign

import android.os.Bundle
import ru.pelraro.config.Configuration
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.MapUrlProvider
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.fines.FinesViewPresenter

/**
 * What a [RedesignedPlate] asks of the fines plate: paying and the receipt go to the plate's own
 * [presenter], an update asks the server again for the mail (the plate is built again from its answer),
 * the map image comes from the configured map service and a tapped photo opens in the [view].
 */
class RedesignedPlatePresenter(
    override val view: PlatePresenter.View,
    private val presenter: FinesViewPresenter,
    private val infoProvider: PlatePresenter.InfoProvider,
    private val config: Configuration.RedesignPaymentPlatesConfig,
    private val photos: List<String>
) : PlatePresenter {

    override val account: String
        get() = infoProvider.getAccountName().orEmpty()

    override fun onRefresh() = infoProvider.refreshContent()

    override fun onMessageOpened(messageId: String, folderId: Long, threadId: String) = infoProvider.onInfoChanged()

    override fun onViewReady(isActualShowing: Boolean) = presenter.onViewReady(isActualShowing)

    override fun restoreState(state: Bundle) = presenter.restoreState(state)

    override fun saveState(out: Bundle) = presenter.saveState(out)

    override fun onResume() = onRefresh()

    override fun onStart() {}

    override fun onDestroyView() = presenter.onViewClosed()

    override fun isSkinApplicable(skinName: String): Boolean = presenter.isSkinSupported(skinName)

    override fun onExpandContentClicked() = presenter.onExpandContentClicked()

    override fun onPayButtonClicked() = presenter.onPayButtonClicked()

    override fun onFindOutMoreAboutPaymentClicked() = presenter.onFindOutMoreAboutPaymentClicked()

    override fun onShowPaymentReceiptClicked() = presenter.onShowPaymentReceiptClicked()

    override fun onGooglePayClicked() = presenter.onGooglePayClicked()

    override fun onUpdatePaymentStatusClicked() = onRefresh()

    override fun onTogglePlate() = onExpandContentClicked()

    override fun onPlateDismissed() = presenter.onViewClosed()

    override fun buildMapUrl(paddedMapWidth: Int, mapHeight: Int): String? =
        infoProvider.getMailPaymentsMeta()?.takeIf { config.isMapEnabled && MapUrlProvider.isAvailable(it) }
            ?.let { MapUrlProvider.buildMapUrl(config.mapUrl, config.mapZoom, it, paddedMapWidth, mapHeight) }

    override fun selectItem(index: Int) = view.openPhotos(photos, index)

    override fun canShowPlate(meta: MailPaymentsMeta): Boolean = presenter.canShowPlate(meta)
}
