/*
 * Finds the description view once. bind collapses it to two lines and sets a one-shot tap that
 * lifts the line limit, removes its own listener and calls onExpand. bind does not check
 * isExpandable itself. unbind restores the collapsed state, so a reused row starts closed. Without
 * a description view, bind and unbind do nothing.
 */
package ru.pelraro.ads.ui.folder.common

import android.view.View
import android.widget.TextView
import ru.pelraro.ads.AdConfiguration
import ru.pelraro.ads.R
import ru.pelraro.ads.ui.folder.holders.NativeBannerHolder
import ru.pelraro.ads.ui.folder.rb.RbHolder
import ru.pelraro.util.log.Logger

/**
 * A banner description shown in [COLLAPSED_LINES] lines that opens in full on a tap (when the appearance config
 * allows it); the tap is reported through [onExpand].
 */
class ExpandableDescriptionDecoration(
    itemView: View,
    @Suppress("UNUSED_PARAMETER") holder: NativeBannerHolder,
    private val config: AdConfiguration,
    private val onExpand: () -> Unit,
) : NativeBannerHolder.Decoration {

    private val description: TextView? = itemView.findViewById(R.id.ad_description)

    fun isExpandable(): Boolean = config.appearanceConfig.isDescriptionExpandable && description != null

    fun bind(model: RbHolder.RbModel, logger: Logger) {
        val view = description ?: return
        view.maxLines = COLLAPSED_LINES
        view.setOnClickListener {
            logger.d("Expand description of ${model.title}")
            view.maxLines = Int.MAX_VALUE
            // The listener is cleared so a second tap neither collapses the text nor reports the
            // expansion again.
            view.setOnClickListener(null)
            onExpand()
        }
    }

    override fun unbind() {
        description?.maxLines = COLLAPSED_LINES
        description?.setOnClickListener(null)
    }

    private companion object {
        const val COLLAPSED_LINES = 2
    }
}
