/*
 * An option section with a single row, whose one item is Unit. The row shows the logo text with
 * its icon at the start and calls onClick when tapped.
 */
package ru.pelraro.ui.fragments.mailbox

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.my.mail.R
import ru.pelraro.ui.fragments.adapter.OptionSection

/** The antivirus partner's logo at the menu's end; a click runs [onClick]. */
class KasperskyLogoSection(context: Context, private val onClick: () -> Unit) : OptionSection<Unit>(context, listOf(Unit)) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = textRow(context.getString(R.string.kaspersky_logo)).apply {
        // The icon is placed relative to the start, so it moves to the right side in right-to-left
        // layouts.
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_kaspersky_logo, 0, 0, 0)
        setOnClickListener { onClick() }
    }
}
