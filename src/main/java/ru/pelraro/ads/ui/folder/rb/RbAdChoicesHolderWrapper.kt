/*
 * Wraps another banner holder and adds an AdChoices icon in its ad_choices_container. The click
 * listener, binding, unbinding and recycling are passed on to the wrapped holder. The wrapped
 * holder must also implement RbHolder, because its AdChoices flags, icon resource and model
 * binding are reached through casts that throw otherwise. bindModel lets the wrapped holder bind
 * first and then fills the container, and unbind hides the container before delegating.
 */
package ru.pelraro.ads.ui.folder.rb

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ru.pelraro.ads.R
import ru.pelraro.ads.model.data.AdChoicesExtras
import ru.pelraro.ads.ui.BannerViewsClickListener
import ru.pelraro.ads.ui.folder.holders.BannerHolder
import ru.pelraro.ads.ui.setSingleClickListener
import ru.pelraro.imageloader.ImageDownloader
import ru.pelraro.imageloader.ImageLoader
import ru.pelraro.util.log.Logger

class RbAdChoicesHolderWrapper<H>(
    val holder: BannerHolder
) : BannerHolder(holder.itemView), RbHolder where H : BannerHolder, H : RbHolder {

    /**
     * Looked up on first use, which may happen in unbind. The !! makes a layout without
     * ad_choices_container throw. Taps call onAdChoicesClicked on whichever listener the wrapped
     * holder holds at that moment.
     */
    private val adChoicesContainer : FrameLayout by lazy {
        holder.itemView.findViewById<FrameLayout>(R.id.ad_choices_container)!!.also {
            it.setSingleClickListener {
                clickListener.onAdChoicesClicked()
            }
        }
    }

    /**
     * Both flags are read once, when the wrapper is built, so later changes in the wrapped holder
     * are not seen.
     */
    private val adChoicesEnabled: Boolean = (holder as RbHolder).hasAdChoices()
    private val adChoicesPersistent: Boolean = (holder as RbHolder).isAdChoicesPersistent()

    override var clickListener: BannerViewsClickListener
        get() = holder.clickListener
        set(value) { holder.clickListener = value}

    private fun showAdChoices(adChoices: AdChoicesExtras?) {
        // Cleared first so that repeated binds on a reused view never stack icons. With null the
        // container stays empty and its visibility is left as it was.
        adChoicesContainer.removeAllViews()
        if (adChoices == null) return

        val context = adChoicesContainer.context
        adChoicesContainer.addView(
            ImageView(context).apply {
                adjustViewBounds = true
                setImageResource((holder as RbHolder).adChoicesIconRes)
                contentDescription = context.getString(ru.pelraro.ui.R.string.acs_info)
            }
        )
        adChoicesContainer.visibility = View.VISIBLE
    }

    override fun isAdChoicesPersistent(): Boolean = adChoicesPersistent

    override fun bindModel(model: RbHolder.RbModel, imageLoader: ImageLoader, imageDownloader: ImageDownloader, logger: Logger) {
        (holder as RbHolder).bindModel(model, imageLoader, imageDownloader, logger)
        // Only a non-null AdChoices reaches showAdChoices. Without one, the container keeps
        // whatever state unbind or an earlier bind left.
        model.getAdChoices()?.also {
            showAdChoices(it)
        }
    }

    override fun hasAdChoices(): Boolean = adChoicesEnabled

    override fun unbind() {
        adChoicesContainer.visibility = View.GONE
        holder.unbind()
    }

    override fun recycle() {
        holder.recycle()
    }
}
