/*
 * Picks the missing-field checker for a server ad type: the big-image, wide-image and expandable
 * types get RbImageOnlyMissingInfoProvider, and every other type gets the common checker.
 */
package ru.pelraro.ads.ui.folder.rb

import ru.pelraro.ads.model.data.provider.AdProviderType
import ru.pelraro.ads.ui.folder.rb.big.RbImageOnlyMissingInfoProvider

object MissingInfoProviderFactory {

    fun create(type: AdProviderType.RbType): RbCommonMissingInfoProvider {
        return when (type) {
            AdProviderType.RbType.RB_SERVER_BIG_IMAGE, AdProviderType.RbType.RB_SERVER_WIDE_IMAGE, AdProviderType.RbType.RB_SERVER_EXPANDABLE -> RbImageOnlyMissingInfoProvider()
            else -> RbCommonMissingInfoProvider()
        }
    }
}
