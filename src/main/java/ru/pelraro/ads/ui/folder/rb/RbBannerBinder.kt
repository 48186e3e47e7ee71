/*
 * Fills a banner holder with the ad fields from an RB provider. onBindContent builds an RbModel
 * from the provider's extras, tracking link and AdChoices, then hands it to the holder together
 * with the image loaders. After binding it notifies listeners and tracks the provider. For holders
 * with persistent AdChoices and no image URL, it also reports load completion itself.
 * Missing-field checks go to the injected checker.
 */
package ru.pelraro.ads.ui.folder.rb

import android.text.TextUtils
import java.util.Locale
import ru.pelraro.ads.AdAnalytics
import ru.pelraro.ads.OnAdLoadCompleteListener
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.RbBaseAdProvider
import ru.pelraro.ads.ui.folder.AbstractBannerBinder
import ru.pelraro.ads.ui.folder.OnBannerVisibleListener
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.folder.holders.FolderBannerHolderWrapper
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

class RbBannerBinder<H>(
        banner: FolderBanner,
        adAnalytics: AdAnalytics,
        log: Logger,
        bannerVisibleListener: OnBannerVisibleListener,
        private val onAdLoadCompleteListener: OnAdLoadCompleteListener,
        private val imageDownloader: ImageDownloader,
        private val imageLoader: ImageLoader,
        private val missingInfoProvider: RbCommonMissingInfoProvider
) : AbstractBannerBinder<RbBaseAdProvider.RbAdProvider, H>(banner, adAnalytics, log, bannerVisibleListener) where H : BannerHolder, H : RbHolder {

    companion object

    private fun bindAdContent() {
        // Reads the provider once into a local, so every field below comes from the same provider
        // instance.
        val provider = provider
        val extras = provider.extras
        val title = extras.title.orEmpty()
        val description = extras.description.orEmpty()
        val callToAction = when {
            // An empty or null callToAction falls back to the install string, lowercased and then
            // given a capital first letter in the default locale, for example "INSTALL" becomes
            // "Install". With no holder or context the text is empty.
            !TextUtils.isEmpty(extras.callToAction) -> extras.callToAction.orEmpty()
            else -> holder?.itemView?.context?.getString(R.string.install)?.lowercase().orEmpty()
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
        // Arguments are positional and must follow RbModel's constructor order; the nullable
        // extras are passed through unchanged.
        val model = RbHolder.RbModel(title, description, callToAction, extras.ageRestrictions, extras.disclaimer, extras.categoryDisclaimerId,
                extras.iconUrl, extras.imageUrl, extras.imageExtraUrl, provider.trackingLink, provider.adChoices)

        holder?.bindModel(model, imageLoader, imageDownloader, logger)
        notifyBound()
        trackProvider("PubNative", provider.placementId)

        // A null or empty image URL matches here. Load completion is reported
        // only in that case and only for holders with persistent AdChoices.
        if (holder?.isAdChoicesPersistent() == true && extras.imageUrl.isNullOrEmpty()) {
            // For every other case this binder never calls onAdLoadComplete.
            onAdLoadCompleteListener.onAdLoadComplete(banner)
        }
    }

    override fun getMissingFieldsInfo(): MissingFieldsInfo {
        // Passes the provider's tracking link and extras to the checker given in the constructor,
        // which decides which absent fields are reported.
        return missingInfoProvider.buildMissingFieldsInfo(provider.trackingLink, provider.extras)
    }

    override fun onHolderBound(holder: FolderBannerHolderWrapper) {
        super.onHolderBound(holder)
        // notifyBound is also called from bindAdContent.
        notifyBound()
    }

    override fun onBindContent() {
        bindAdContent()
    }

    override fun getDebugInfo(): String {
        // Appends the extras' string form on a new line after the base debug text.
        return "${super.getDebugInfo()}\n${provider.extras}"
    }
}
