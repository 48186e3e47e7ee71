/*
 * Two kinds of menu section that each hold exactly one item. One draws its divider's title as a
 * padded text row. The other draws an empty padded row that only adds space between sections.
 */
package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** A titled divider above a group of options. */
class OptionDivider(val title: String)

/**
 * The list holds the single divider, so getCount is 1 and position is always 0.
 */
class OptionDividerSection(context: Context, divider: OptionDivider) : OptionSection<OptionDivider>(context, listOf(divider)) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = textRow(getItem(position).title)
}

/** A blank space between sections. */
class EmptyOptionDivider

class EmptyOptionDividerSection(context: Context, divider: EmptyOptionDivider) : OptionSection<EmptyOptionDivider>(context, listOf(divider)) {

    /**
     * The empty text still gets textRow's 16dp padding on every side, so the row is blank but
     * never zero-height.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = textRow("")
}
