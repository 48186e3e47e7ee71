/*
 * Renders one promo as a single-item section, where the promo builds a plate with three button
 * listeners and the plate inflates the row view. getView reuses a recycled view only while it is
 * tagged with the current promo object. Otherwise it builds a new one, and it shows or hides the
 * inner container to match the section's expanded state. setPromo swaps the promo, so the next
 * getView builds a fresh view.
 */
package ru.pelraro.ui.fragments.mailbox

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.my.mail.R
import ru.pelraro.ui.fragments.adapter.OptionSection
import ru.pelraro.ui.plate.Promo
import ru.pelraro.ui.utils.OnClickListener
import ru.pelraro.ui.utils.setMargins

class PromoSection(
    private val activity: FragmentActivity,
    private var promo: Promo,
    private val onFirstButtonClickListener: OnClickListener,
    private val onSecondButtonClickListener: OnClickListener,
    private val onCloseButtonClickListener: OnClickListener,
) : OptionSection<Promo>(activity, listOf(promo)) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused as is only if it was built for the current promo (its tag), so the
        // plate, its listeners and the side margins are set up only when a fresh view is built.
        val result = convertView?.takeIf { it.tag === promo } ?: run {
            // One dimension value is used for the start, end and bottom margins of the container,
            // so the three insets always match.
            val sideMargin = getContext().resources.getDimensionPixelSize(R.dimen.folder_item_icon_horizontal_margin)
            promo.createPlate(activity).apply {
                setOnFirstButtonClickListener(onFirstButtonClickListener)
                setOnSecondButtonClickListener(onSecondButtonClickListener)
                setOnCloseButtonClickListener(onCloseButtonClickListener)
            }.createView(parent, false).apply {
                tag = promo
                findViewById<View>(ru.pelraro.ui.R.id.container).setMargins(
                    start = sideMargin, end = sideMargin, bottom = sideMargin
                )
            }
        }
        val promoContainer = result.findViewById<ViewGroup>(ru.pelraro.ui.R.id.container)
        // This runs on every call, including for reused views, so a collapsed section hides the
        // container without discarding the built view.
        if (isExpanded()) {
            promoContainer.visibility = View.VISIBLE
        } else {
            promoContainer.visibility = View.GONE
        }
        return result
    }

    /**
     * Activation and deactivation go straight to the current promo, which is the one last passed
     * to setPromo.
     */
    fun activatePromo() = promo.activate()

    fun deactivatePromo() = promo.deactivate()

    /**
     * The new promo is not the object in the old view's tag, because that check uses identity, so
     * the next getView builds a new plate instead of reusing the old one.
     */
    fun setPromo(promo: Promo) {
        this.promo = promo
    }
}
