package ru.pelraro.ads.ui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

/** The AdChoices menu of a banner: a list of the actions' titles; a tap tells the listener which one. */
class AdChoicesDialog(
    private val activity: FragmentActivity,
    private val items: List<String>,
    private val cancelable: Boolean,
    private val listener: ItemClickListener,
) {

    fun show() {
        AlertDialog.Builder(activity)
            .setItems(items.toTypedArray()) { _, which -> listener.onClick(which) }
            .setCancelable(cancelable)
            .show()
    }

    fun interface ItemClickListener {
        fun onClick(item: Int)
    }
}
