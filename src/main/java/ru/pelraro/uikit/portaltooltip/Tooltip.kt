/*
 * Shows at most one text popup below an anchor view and forgets it once it is dismissed. show()
 * inflates the tooltip layout, sets the text and click handling, and measures the content, then
 * showPopup builds a non-focusable, outside-touchable PopupWindow. The popupWindow field is the
 * shared state: while it is set, further show() calls do nothing. The dismiss listener clears it
 * and then runs the caller's onDismiss, and the close button, a tap on the tooltip and dismiss()
 * all end in that same listener.
 */
package ru.pelraro.uikit.portaltooltip

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import ru.pelraro.uikit.R
import ru.pelraro.util.log.Log

class Tooltip {
    private var popupWindow: PopupWindow? = null
    /**
     * Logs a warning and returns true while an earlier popup is still held, which makes show()
     * return without doing anything.
     */
    private fun hasPopupWindow(): Boolean {
        if (popupWindow != null) {
            log.w("You have ready popup window")
            return true
        }
        return false
    }

    /**
     * The popup starts half the anchor's width to the right of its left edge, so a 200 px wide
     * anchor gives a 100 px horizontal offset, and size_8_dp below it.
     */
    private fun showPopup(anchorView: View, dropdownView: View, onDismiss: (() -> Unit)?) {
        log.d("On show with tooltip")
        val context = anchorView.context
        // The width is the content's, measured in show() at most tooltip_max_width wide.
        val popupWindow = PopupWindow(
            anchorView,
            dropdownView.measuredWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        popupWindow.contentView = dropdownView
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = false
        popupWindow.elevation =
            context.resources.getDimensionPixelSize(R.dimen.size_16_dp).toFloat()
        popupWindow.setOnDismissListener({ onPopupDismissed(onDismiss) })
        popupWindow.showAsDropDown(
            anchorView,
            anchorView.width / 2,
            context.resources.getDimensionPixelSize(R.dimen.size_8_dp)
        )
        // The close button is optional, so a layout without R.id.close_tooltip just has no close
        // control.
        val closeTooltip = dropdownView.findViewById<View?>(R.id.close_tooltip)
        closeTooltip?.setOnClickListener(View.OnClickListener { onCloseClicked(it) })
        // The field is set only after the popup is shown; hasPopupWindow() relies on it to block a
        // second tooltip.
        this.popupWindow = popupWindow
    }

    /**
     * The reference is cleared before the callback, so onDismiss can call show() again and get a
     * new popup.
     */
    private fun onPopupDismissed(onDismiss: (() -> Unit)?) {
        popupWindow = null
        onDismiss?.invoke()
    }

    private fun onCloseClicked(view: View) {
        popupWindow?.dismiss()
    }

    /**
     * onClick runs while the popup is still showing; onDismiss then follows through the dismiss
     * listener.
     */
    private fun onTooltipClicked(onClick: (() -> Unit)?, view: View) {
        onClick?.invoke()
        popupWindow?.dismiss()
    }

    fun dismiss() {
        popupWindow?.dismiss()
    }

    fun show(
        anchorView: View,
        tooltipText: String,
        onDismiss: (() -> Unit)?,
        onClick: (() -> Unit)?
    ) {
        if (hasPopupWindow()) return
        val dropdownView = View.inflate(anchorView.context, R.layout.tooltip, null)
        dropdownView.setOnClickListener({ onTooltipClicked(onClick, it) })
        val textView = dropdownView.findViewById<TextView>(R.id.tooltip_text)
        textView.text = tooltipText
        // The width is capped at tooltip_max_width and the height is unbounded, so long text wraps
        // onto more lines instead of being cut off.
        dropdownView.measure(
            View.MeasureSpec.makeMeasureSpec(
                anchorView.resources.getDimensionPixelSize(R.dimen.tooltip_max_width),
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.UNSPECIFIED
        )
        showPopup(anchorView, dropdownView, onDismiss)
    }

    companion object {
        private val log = Log.getLog("Tooltip")
    }
}
