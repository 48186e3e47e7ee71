/*
 * Wraps a banner holder as a RecyclerView row and routes its views' taps to the banner action
 * listener. The holder's click listener is replaced at construction. Each tap looks up the banner
 * last given to attachBanner, so a tap does nothing when no banner is attached or there is no
 * listener. Whether the row is bound is tracked apart from this, through boundProvider.
 */
package ru.pelraro.ads.ui.folder.holders

import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.ads.model.data.FolderBanner
import ru.pelraro.ads.model.data.provider.AdProvider
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.BannerViewsClickListener
import ru.pelraro.ads.ui.folder.BannerActionListener
import ru.pelraro.ads.ui.folder.DismissedBy

/**
 * The list's row of a banner holder, with the banner it shows and the provider a binder last bound to it.
 * Taps on the holder's views reach [listener] with that banner.
 */
class FolderBannerHolderWrapper(
    val bannerHolder: BannerHolder,
    private val listener: BannerActionListener? = null,
) : RecyclerView.ViewHolder(bannerHolder.itemView) {
    /**
     * Set from outside; isBound reads only this, not currentBanner.
     */
    var boundProvider: AdProvider? = null

    var currentBanner: FolderBanner? = null
        private set

    /**
     * Throws IllegalStateException when no banner has been attached yet.
     */
    val banner: FolderBanner
        get() = checkNotNull(currentBanner) { "No banner attached" }

    init {
        bannerHolder.clickListener = object : BannerViewsClickListener {
            override fun onBannerClick() {
                currentBanner?.let { listener?.onClick(it) }
            }

            override fun onAdChoicesClicked() {
                currentBanner?.let { listener?.showAdChoices(it) }
            }

            override fun onCloseClicked() {
                currentBanner?.let { listener?.onDismissed(it, DismissedBy.CloseIcon) }
            }

            override fun onCustomAction(action: BannerCustomAction) {
                // The holder's custom actions carry no parameters, so an empty map is passed.
                currentBanner?.let { listener?.onCustomAction(it, action, emptyMap<String, String>()) }
            }
        }
    }

    fun isBound(): Boolean = boundProvider != null

    fun attachBanner(banner: FolderBanner) {
        currentBanner = banner
    }
}
