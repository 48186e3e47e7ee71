package ru.pelraro.ui.fragments.mailbox.promodialog.toolbar

import android.view.Menu

/**
 * The promos of the read-mail toolbar's items: follows the menu's items as the mail loads and the
 * menu is prepared, and drops a promo once its item was used.
 */
class ToolbarPromoManager(private val mailView: MailView, private val restoredFromState: Boolean) {

    /** The mail screen the toolbar belongs to. */
    interface MailView {
        fun getToolbarHeight(): Int
        fun getToolbarActivity(): PromoteMenuHelper.ToolbarActivity?
        fun canShowPromo(): Boolean
        fun hasHostSupport(): Boolean
    }

    private var menu: Menu? = null
    private var items: List<Int> = emptyList()
    private val usedItems = mutableSetOf<Int>()

    fun setMenu(menu: Menu) {
        this.menu = menu
    }

    fun onMenuVisibilityChanged(visible: Boolean) {}

    fun onMessageLoaded(items: List<Int>) = update(items)

    fun onHeaderUpdated(items: List<Int>) = update(items)

    fun onMenuPrepared(items: List<Int>) = update(items)

    fun onMenuItemSelected(id: Int) {
        usedItems.add(id)
    }

    fun update(items: List<Int>) {
        this.items = items.filterNot { it in usedItems }
    }
}
