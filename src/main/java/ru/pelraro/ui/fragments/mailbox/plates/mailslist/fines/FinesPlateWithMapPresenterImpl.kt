/*
 * A fines presenter that adds a map preview to the plate. It reuses the base view model and
 * changes only isMapPresented, which is true when the config enables maps and MapUrlProvider
 * accepts the meta. The map image and geo URLs are built from the meta stored by provideViewModel,
 * so both return "" until a model has been provided.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

import ru.pelraro.analytics.MailAppAnalytics
import ru.pelraro.config.Configuration
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.ui.fragments.mailbox.plates.MapUrlProvider
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.ClosePlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator

internal open class FinesPlateWithMapPresenterImpl(
        viewContract: FinesPlateWithMapPresenter.View,
        dataManager: DataManager,
        closePlateDelegate: ClosePlateDelegate,
        configuration: Configuration,
        analytics: MailAppAnalytics,
        googlePayHelper: GooglePayHelper,
        platesNavigator: PlatesNavigator,
        interactorFactory: InteractorFactory,
) : FinesPlatePresenterImpl(viewContract,
                            dataManager,
                            closePlateDelegate,
                            configuration,
                            analytics,
                            googlePayHelper,
                            platesNavigator,
                            interactorFactory
), FinesPlateWithMapPresenter {

    /**
     * Keeps the view under its with-map type, because the base class holds its own private copy
     * typed as the plain view and openMap exists only here.
     */
    private val viewContract: FinesPlateWithMapPresenter.View = viewContract

    private fun isMapAvailable(meta: MailPaymentsMeta): Boolean {
        return getPaymentsConfig().isMapEnabled && MapUrlProvider.isAvailable(meta)
    }

    /**
     * copy keeps every field of the base build and replaces only the map flag.
     */
    override fun createViewModel(meta: MailPaymentsMeta): FinesViewModel {
        return (super.createViewModel(meta)).copy(
                isMapPresented = isMapAvailable(meta)
        )
    }

    /**
     * The pixel size of the preview is passed with the configured map URL and zoom, so the image
     * matches the view it fills.
     */
    override fun getMapImageUrl(mapWidth: Int, mapHeight: Int): String =
        getCurrentMeta()?.let { meta ->
            MapUrlProvider.buildMapUrl(
                getPaymentsConfig().mapUrl,
                getPaymentsConfig().mapZoom,
                meta,
                mapWidth,
                mapHeight
            )
        } ?: ""

    /**
     * A blank geo URL opens nothing, but the click is still logged.
     */
    override fun onMapClicked(geoUrl: String) {
        if (geoUrl.isNotBlank()) {
            viewContract.openMap(geoUrl)
        }
        getAnalytics().onMailListFinesMapClicked()
    }

    override fun onMapOpeningError() {
        getAnalytics().onMailListFinesMapOpeningError()
    }

    override fun getGeoUrl(): String = getCurrentMeta()?.let { MapUrlProvider.buildGeoUrl(it) } ?: ""
}
