package ru.pelraro.ui.fragments.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.my.mail.R

/**
 * A section of options, one row each: its icon and title; a click runs the option's action as the section holds it
 * at that moment ([updateItems] swaps them).
 */
open class FolderListSection(context: Context, items: List<OptionsAdapter.OptionItemInfo>) :
    OptionSection<OptionsAdapter.OptionItemInfo>(context, items) {

    fun updateItems(items: List<OptionsAdapter.OptionItemInfo>) {
        setItems(items)
    }

    fun hasVisibleItems(): Boolean = isVisible && count > 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = textRow(getItem(position).title).apply {
        setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).icon, 0, 0, 0)
        if (getItem(position).isPromoted) setTextColor(ContextCompat.getColor(context, R.color.option_promoted))
        setOnClickListener { getItem(position).action() }
    }
}

/** The account's settings options. */
open class AccountSettingsSection(context: Context, items: List<OptionsAdapter.OptionItemInfo>) : FolderListSection(context, items)

/** A single option. */
class SecurityOptionSection(context: Context, item: OptionsAdapter.OptionItemInfo) : AccountSettingsSection(context, listOf(item))

/** "Add account", the migration entry and "sign out" at the menu's end; "add account" comes first when shown. */
class LeelooSignOutOptionSection(
    context: Context,
    items: List<OptionsAdapter.OptionItemInfo>,
    private val isAddAccountVisible: Boolean
) : FolderListSection(context, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View = super.getView(position, convertView, parent).apply {
        if (isAddAccountVisible && position == 0) (this as TextView).setTextColor(ContextCompat.getColor(context, R.color.option_promoted))
    }
}
