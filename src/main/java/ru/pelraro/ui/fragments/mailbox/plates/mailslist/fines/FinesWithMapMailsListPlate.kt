/*
 * The Android plate for fines with a map preview. bindPlate fills the texts, transaction info and
 * pay button, then measures the plate so the preview ImageView has a size. It asks the presenter
 * for a map image URL of that size and loads it with the image loader of the active account.
 * Tapping the preview sends the geo URL to the presenter, which calls back openMap. openMap starts
 * a VIEW intent; when no app can handle it, it shows a message and tells the presenter.
 */
package ru.pelraro.ui.fragments.mailbox.plates.mailslist.fines

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.my.mail.R
import ru.pelraro.imageloader.ContextWrapper
import ru.pelraro.imageloader.ImageLoadCallback
import ru.pelraro.imageloader.ImageLoaderRepository
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.ui.fragments.mailbox.plates.PaymentPlatesPresenterFactory
import ru.pelraro.ui.fragments.mailbox.plates.mailslist.MailsListPlatesDelegate
import ru.pelraro.util.reporter.AppReporter
import ru.pelraro.utils.Locator

internal class FinesWithMapMailsListPlate(
        context: Context,
        presenterFactory: PaymentPlatesPresenterFactory
) : AbstractFinesMailsListPlate(context), FinesPlateWithMapPresenter.View {

    /**
     * Created when the plate is constructed, with this plate passed as the presenter's view.
     */
    private val presenter: FinesPlateWithMapPresenter = presenterFactory.createFinesWithMapPresenter(this)

    companion object {
        // On success the bitmap goes into the preview; on error the root view is handed to
        // onMapLoadingError.
        private class MapLoadCallback(
                private val view: ImageView,
                private val plate: FinesWithMapMailsListPlate,
                private val root: View
        ) : ImageLoadCallback {
            override fun onSuccess(image: Bitmap) {
                view.setImageBitmap(image)
            }

            override fun onError() {
                plate.onMapLoadingError(root)
            }
        }

        // Goes through the presenter rather than calling openMap directly, so a blank URL is
        // skipped and the click is logged.
        private fun openGeoUrl(plate: FinesWithMapMailsListPlate, geoUrl: String, view: View) {
            plate.getPresenter().onMapClicked(geoUrl)
        }
    }

    /**
     * Uses the measured size, which exists only after measure has run, so bindPlate measures
     * before calling this.
     */
    private fun computeMapUrl(root: View): String {
        val previewImage = root.findViewById<ImageView>(R.id.preview_image)
        return getPresenter().getMapImageUrl(
                previewImage.measuredWidth,
                previewImage.measuredHeight
        )
    }

    /**
     * If there is no active login, no image is loaded and no click listener is set on the preview.
     */
    private fun loadMap(root: View, mapUrl: String) {
        (getContext()
                .let { context -> CommonDataManager.from(context).getActiveLogin() }
                ?.let { activeLogin ->
                    val previewImage = root.findViewById<ImageView>(R.id.preview_image)
                    getContext()
                            .let { context ->
                                Locator.locate(context, ImageLoaderRepository::class.java)
                                        .getImageLoader(activeLogin)
                            }
                            .load(
                                    mapUrl,
                                    MapLoadCallback(previewImage, this, root),
                                    previewImage.width,
                                    previewImage.height,
                                    ContextWrapper.from(root),
                                    null
                            )
                    // The geo URL is read once, at bind time, from the meta the presenter
                    // currently holds.
                    val geoUrl = getPresenter().getGeoUrl()
                    previewImage.setOnClickListener { v -> openGeoUrl(this, geoUrl, v) }
                }
                )
    }

    /**
     * The order matters: the map URL depends on the measured preview size, so measuring comes
     * before computeMapUrl.
     */
    override fun bindPlate(
            plate: View,
            transactionIconDelegate: MailsListPlatesDelegate.TransactionIconDelegate
    ) {
        bindTexts(plate)
        bindTransactionInfo(plate, presenter.getTransactionInfo())
        bindPayButton(plate)
        // unspecified measure specs, so the preview size is known before building the map url
        plate.measure(0, 0)
        loadMap(plate, computeMapUrl(plate))
    }

    override fun getPresenter() = presenter

    /**
     * With no app for the URI, ActivityNotFoundException is caught, a message naming the URI
     * scheme is shown, and the presenter logs the error.
     */
    override fun openMap(geoUrl: String) {
        val uri = Uri.parse(geoUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            getContext()
                    .let { context ->
                        AppReporter
                                .from(context)
                                .builder()
                                .message(
                                        context.getString(
                                                R.string.no_app_to_open_link,
                                                uri.scheme
                                        )
                                )
                                .show()
                    }
            getPresenter().onMapOpeningError()
        }
    }

    /**
     * The suffix sets this plate's skin apart from the plain fines skin that the presenter's
     * isKnownSkin checks.
     */
    override fun getPlateSkin(meta: MailPaymentsMeta): String {
        return PayFromLetterPlate.FINES_VIEW.skin + "_with_map"
    }
}
