package ru.pelraro.ui.dialogs

import android.content.Intent

/**
 * The context menu of a link or image of a mail's body, shown as a screen for a result.
 */
object WebViewMenu {

    const val EXTRA_SELECTED_ITEM = "extra_selected_item"

    /** The item the user chose, or null. */
    @JvmStatic
    fun getSelectedItem(data: Intent?): String? = data?.getStringExtra(EXTRA_SELECTED_ITEM)
}
