/*
 * Builds a traffic-fine plate from the mail's payment meta and handles its taps. When the view is
 * ready, a missing or unpayable meta shows nothing. Otherwise the plate shows the redesigned model
 * where the configuration enables it for this place of showing, and the classic model elsewhere.
 * Payment state, receipts, expansion and status refresh come from the shared plate presenter base,
 * and photo and fines-check taps go to the navigator.
 */
package ru.pelraro.ui.fragments.mailbox.plates.fines

import android.content.Context
import com.my.mail.R
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.googlepay.ui.GooglePayHelper
import ru.pelraro.interactor.InteractorFactory
import ru.pelraro.logic.content.MailPaymentsMeta
import ru.pelraro.logic.content.PayFromLetterPlate
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.MapUrlProvider
import ru.pelraro.ui.fragments.mailbox.plates.PlaceOfShowing
import ru.pelraro.ui.fragments.mailbox.plates.PlatePaymentStatus
import ru.pelraro.ui.fragments.mailbox.plates.PlatePresenter
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import ru.pelraro.ui.fragments.mailbox.plates.redesign.RedesignViewModel

/**
 * A traffic fine: its amount (with the discount and its deadline when there is one), resolution,
 * description and place; the photos and the fines check open in the browser.
 */
class FinesViewPresenterImpl(
    private val view: FinesViewPresenter.View, infoProvider: PlatePresenter.InfoProvider,
    googlePayHelper: GooglePayHelper, private val context: Context, private val placeOfShowing: PlaceOfShowing,
    interactorFactory: InteractorFactory, platesNavigator: PlatesNavigator
) : AbstractPlatePresenter(context, infoProvider, googlePayHelper, placeOfShowing, platesNavigator, interactorFactory), FinesViewPresenter {

    /**
     * A discount counts only when its amount has text, so null, empty or whitespace such as "  "
     * means there is no discount.
     */
    private fun hasDiscount(meta: MailPaymentsMeta) = !meta.discountAmount.isNullOrBlank()

    private fun hasPhotos(meta: MailPaymentsMeta) = !meta.previewImageUrl.isNullOrBlank()

    override fun onViewReady(isActualShowing: Boolean) {
        val meta = getMailPaymentsMeta()?.takeIf { isPayable(it) } ?: return
        val redesign = ConfigurationRepository.from(context).configuration.redesignPaymentPlatesConfig
        // The redesign is switched on per place of showing; when it is on, the redesigned model is
        // shown and the classic one is never built.
        if (redesign.isEnabled(placeOfShowing.toPlateLocation())) return view.showRedesign(createRedesignViewModel(meta, redesign))
        // A blank place picks the compact skin: null or " " gives COMPACT, and any non-blank place
        // gives EXTENDED.
        val skin = if (meta.violationPlace.isNullOrBlank()) Configuration.GibddPlateSkin.COMPACT else Configuration.GibddPlateSkin.EXTENDED
        // The classic plate always starts collapsed, and photos are offered only when the preview
        // url has text.
        view.show(FinesViewModel(hasDiscount(meta), meta.discountAmount, meta.discountDate, meta.amount, meta.resolutionNumber,
            meta.description, meta.violationPlace, skin, false, getPaymentStatus(meta), hasPaymentReceipt(meta), hasPhotos(meta)))
    }

    /**
     * The redesigned plate: the amount to pay (with the full one struck through while the discount
     * holds), the car and date as chips, the fine's photo as the config allows, and its documents as rows.
     */
    private fun createRedesignViewModel(meta: MailPaymentsMeta, config: Configuration.RedesignPaymentPlatesConfig): RedesignViewModel {
        val status = getPaymentStatus(meta)
        val urls = listOfNotNull(meta.previewImageUrl?.takeIf { it.isNotBlank() })
        // Without a non-blank url, photos are disabled whatever the config says; otherwise the
        // config picks the no-auth or with-auth variant, and any other config value disables them.
        val photos = when {
            urls.isEmpty() -> RedesignViewModel.Photos.Disabled
            config.photosConfig == Configuration.RedesignPaymentPlatesConfig.PhotosConfig.NO_AUTH -> RedesignViewModel.Photos.NoAuth(urls)
            config.photosConfig == Configuration.RedesignPaymentPlatesConfig.PhotosConfig.WITH_AUTH -> RedesignViewModel.Photos.WithAuth(urls)
            else -> RedesignViewModel.Photos.Disabled
        }
        // The rows keep the order document, car, receiver and drop null or blank values, so a fine
        // without a car number gives two rows; orEmpty only narrows the type to non-null.
        val keyValues = linkedMapOf(
            context.getString(R.string.fines_view_for_document) to meta.resolutionNumber,
            context.getString(R.string.mails_list_fines_car_number) to meta.carNumber,
            context.getString(R.string.mailview_plate_company_label) to meta.receiver
        ).filterValues { !it.isNullOrBlank() }.mapValues { it.value.orEmpty() }
        // With amount "500" and discountAmount "250", the plate asks for 250 and shows 500 struck
        // through; without a discount it asks for 500 and the struck field is null. Every status
        // except Success gets the alert background, and the Google Pay flag holds only for a
        // Default status whose action is the Google Pay button.
        return RedesignViewModel(
            if (status == PlatePaymentStatus.Success) RedesignViewModel.Background.ORDINARY else RedesignViewModel.Background.ALERT,
            config.isMapEnabled && MapUrlProvider.isAvailable(meta), null,
            if (hasDiscount(meta)) meta.amount else null, meta.description,
            listOfNotNull(meta.violationDate, meta.violationPlace).filter { it.isNotBlank() }, photos,
            (if (hasDiscount(meta)) meta.discountAmount else meta.amount).orEmpty(),
            (status as? PlatePaymentStatus.Default)?.actionView == PlatePaymentStatus.ActionView.GooglePayButton,
            status, hasPaymentReceipt(meta), keyValues
        )
    }

    override fun onExpandContentClicked() = toggleContent(view)

    override fun onUpdatePaymentStatusClicked() = updatePaymentStatus()

    override fun onShowPhotoClicked() {
        getMailPaymentsMeta()?.previewImageUrl?.let { getNavigator().openInBrowser(it) }
    }

    override fun onCheckFinesClicked() {
        getMailPaymentsMeta()?.let { getNavigator().openPaymentPage(it.paymentUrl) }
    }

    /**
     * This presenter serves only the fines-view skin.
     */
    override fun isSkinSupported(skin: String): Boolean = skin == PayFromLetterPlate.FINES_VIEW.skin
}
