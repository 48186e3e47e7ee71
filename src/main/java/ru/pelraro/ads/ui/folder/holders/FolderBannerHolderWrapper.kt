package ru.pelraro.ads.ui.folder.holders

import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.ads.model.data.provider.AdProvider

/** The list's row of a banner holder, with the provider a binder last bound to it. */
class FolderBannerHolderWrapper(val bannerHolder: BannerHolder) : RecyclerView.ViewHolder(bannerHolder.itemView) {
    var boundProvider: AdProvider? = null
}
