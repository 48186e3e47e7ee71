/*
 * Adds map support to the fines plate contract: preview URL, geo link, click and error callbacks,
 * and map opening in the view.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

interface FinesPlateWithMapPresenter : FinesPlatePresenter {

    fun getMapImageUrl(mapWidth: Int, mapHeight: Int): String

    fun onMapClicked(geoUrl: String)

    fun onMapOpeningError()

    fun getGeoUrl(): String

    interface View : FinesPlatePresenter.View {
        fun openMap(geoUrl: String)
    }
}
