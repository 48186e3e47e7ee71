package ru.pelraro.ui.fragments.mailbox

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Adds a footer section's part to the footer.
 */
interface AddFooterComponentDelegate {

    fun addComponent(footer: ViewGroup): View

    interface DelegateProvider {
        fun getDelegate(): AddFooterComponentDelegate
    }

    /** A part that holds the section's views. */
    class Default : AddFooterComponentDelegate {
        override fun addComponent(footer: ViewGroup): View =
            FrameLayout(footer.context).also { footer.addView(it) }
    }

    /** An empty part that only keeps room at the footer's end. */
    class BlankFrame : AddFooterComponentDelegate {
        override fun addComponent(footer: ViewGroup): View =
            FrameLayout(footer.context).also { footer.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, 0) }
    }
}
