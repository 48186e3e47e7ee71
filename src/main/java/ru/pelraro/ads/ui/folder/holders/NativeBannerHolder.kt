package ru.pelraro.ads.ui.folder.holders

import android.view.View
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.BannerCustomAction
import ru.pelraro.ads.ui.folder.BannersAdapter

/**
 * A native banner row that the app draws itself: title, description and call to action of its model. A tap on the
 * row is the banner's click, on the call to action its CTA click, on the close icon (where the layout has one) its
 * dismissal.
 */
abstract class NativeBannerHolder(itemView: View, val config: AdConfiguration) : BaseBannerHolder(itemView) {

    abstract val itemViewType: BannersAdapter.ItemViewType

    private val title: TextView? = itemView.findViewById(R.id.ad_title)
    private val description: TextView? = itemView.findViewById(R.id.ad_description)
    private val cta: TextView? = itemView.findViewById(R.id.ad_cta)
    private val close: View? = itemView.findViewById(R.id.ad_close)

    /** The row's kind among the experiments: its layout. */
    val bannerId: Int
        get() = itemViewType.itemViewRes

    val closable: Boolean
        get() = close != null

    /** Parts bound with the row's content and unbound with the row. */
    val decorationContainer = DecorationContainer()

    init {
        itemView.setOnClickListener { clickListener.onBannerClick() }
        cta?.setOnClickListener { clickListener.onCustomAction(BannerCustomAction.CtaClick) }
        close?.setOnClickListener { clickListener.onCloseClicked() }
    }

    fun bindContent(model: BannersAdapter.FolderBannerModel) {
        title?.text = model.title
        description?.text = model.description
        cta?.text = model.ctaText
        cta?.visibility = if (model.ctaText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** How the row's icon is loaded: cropped to its circle when the appearance wants round icons. */
    fun getImageOptions(): RequestOptions =
        if (config.appearanceConfig.isIconRounded) RequestOptions.circleCropTransform() else RequestOptions()

    override fun unbind() {
        decorationContainer.decorations.forEach { it.unbind() }
    }

    interface Decoration {
        fun unbind()
    }

    class DecorationContainer {
        val decorations = mutableListOf<Decoration>()
    }
}
