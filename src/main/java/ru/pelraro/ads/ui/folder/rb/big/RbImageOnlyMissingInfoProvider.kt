/*
 * Builds the missing-fields info of an image-only RB banner from two checks only, its image URL
 * and its tracking link, each setting a flag and adding the names that addIfMissing collects to
 * the info's text.
 */
package ru.pelraro.ads.ui.folder.rb.big

import ru.pelraro.ads.model.entity.AdRbExtras
import ru.pelraro.ads.ui.folder.AbstractBannerBinder
import ru.pelraro.ads.ui.folder.rb.RbCommonMissingInfoProvider

/** Image-only RB banners show the image and need no title, description or icon. */
class RbImageOnlyMissingInfoProvider : RbCommonMissingInfoProvider() {

    override fun buildMissingFieldsInfo(trackingLink: String?, extras: AdRbExtras): AbstractBannerBinder.MissingFieldsInfo {
        val result = AbstractBannerBinder.MissingFieldsInfo()
        val missingFields = mutableListOf<String>()
        result.setFlag("imageUrl", !addIfMissing(missingFields, extras.imageUrl, "imageUrl"))
        result.setFlag("trackLink", addIfMissing(missingFields, trackingLink, "trackLink"))
        // Sorting fixes the text's order: with both missing it reads "imageUrl,trackLink".
        missingFields.sort()
        result.setText(missingFields.joinToString(","))
        return result
    }
}
