package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** A section of the account menu: its rows, drawn while the section is shown. */
abstract class OptionSection(protected val context: Context) {

    var isVisible = true

    private var expanded = true

    /** Whether a section that draws its own row ([getView], the promo's plate) shows its content. */
    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    open fun getRowCount(): Int = 1

    open fun createRowView(parent: ViewGroup, row: Int): View = getView(row, null, parent)

    /** The row's view, reusing [convertView]; a section overrides this or [createRowView]. */
    open fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = createRowView(parent!!, position)

    protected fun textRow(text: String): TextView = TextView(context).apply {
        this.text = text
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        compoundDrawablePadding = padding
    }
}

/** A titled divider above a group of options. */
class OptionDivider(val title: String)

class OptionDividerSection(context: Context, private val divider: OptionDivider) : OptionSection(context) {

    override fun getRowCount() = 1

    override fun createRowView(parent: ViewGroup, row: Int): View = textRow(divider.title)
}

/** A blank space between sections. */
class EmptyOptionDivider

class EmptyOptionDividerSection(context: Context, divider: EmptyOptionDivider) : OptionSection(context) {

    override fun getRowCount() = 1

    override fun createRowView(parent: ViewGroup, row: Int): View = textRow("")
}
