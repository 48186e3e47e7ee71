package ru.pelraro.ui.fragments.mailbox.promodialog.toolbar

/**
 * Points at a toolbar item that a promo is about.
 */
class PromoteMenuHelper {

    /** A screen with a toolbar that promos point at. */
    interface ToolbarActivity
}
