package ru.pelraro.ui.fragments.mailbox.promodialog.toolbar

import androidx.appcompat.widget.Toolbar

/**
 * Points at a toolbar item that a promo is about.
 */
class PromoteMenuHelper {

    /** A screen with a toolbar that promos point at. */
    interface ToolbarActivity {
        fun getToolbarWrapper(): ToolbarWrapper
    }

    /** The toolbar a promo points at. */
    interface ToolbarWrapper {
        val toolbar: Toolbar
    }

    class ToolbarWrapperImpl(override val toolbar: Toolbar) : ToolbarWrapper
}
