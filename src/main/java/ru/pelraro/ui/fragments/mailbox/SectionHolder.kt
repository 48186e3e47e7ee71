package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.ui.fragments.adapter.OptionSection

/** Holds a menu's sections: shows and hides them (with animation or not), adds, inserts and removes them. */
interface SectionHolder {

    fun showSection(section: OptionSection<*>, withAnimation: Boolean = false)

    fun hideSection(section: OptionSection<*>, withAnimation: Boolean = false)

    /** Adds at the end; the list is redrawn when [needRefreshAdapter]. */
    fun addSection(section: OptionSection<*>, needRefreshAdapter: Boolean)

    /** Adds at the end without redrawing: the next add or change redraws it. */
    fun insertSection(section: OptionSection<*>)

    fun removeSections(sections: List<OptionSection<*>>)
}
