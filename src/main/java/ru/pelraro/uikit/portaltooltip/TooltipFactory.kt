/*
 * Creates Tooltip objects that are already showing. createIfFirstItemVisible shows one only when
 * the anchor is a direct child of a RecyclerView whose LinearLayoutManager has item 0 completely
 * visible.
 */
package ru.pelraro.uikit.portaltooltip

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object TooltipFactory {

    fun createTooltip(
        anchorView: View,
        onDismiss: (() -> Unit)?,
        onClick: (() -> Unit)?,
        text: String
    ): Tooltip {
        // The returned Tooltip is already on screen; the caller keeps it in order to dismiss it
        // later.
        return Tooltip().apply {
            show(anchorView, text, onDismiss, onClick)
        }
    }

    /**
     * Returns null when rootView is null, the id is not found, the parent is not a RecyclerView,
     * or the manager is not linear. It also returns null when the first fully visible position is
     * not 0, for example -1 when no item is fully visible.
     */
    fun createIfFirstItemVisible(
        rootView: ViewGroup?,
        anchorViewId: Int,
        onDismiss: (() -> Unit)?,
        onClick: (() -> Unit)?,
        text: String
    ): Tooltip? {
        val view = rootView?.findViewById<View>(anchorViewId) ?: return null
        val parent = view.parent
        val recyclerView = parent as? RecyclerView ?: return null
        val manager = recyclerView.layoutManager
        val layoutManager = manager as? LinearLayoutManager ?: return null
        return if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            createTooltip(view, onDismiss, onClick, text)
        } else {
            null
        }
    }

}
