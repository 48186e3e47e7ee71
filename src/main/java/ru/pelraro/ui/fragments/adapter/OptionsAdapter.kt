package ru.pelraro.ui.fragments.adapter

import androidx.annotation.DrawableRes
import ru.pelraro.ui.fragments.mailbox.SectionHolder

/**
 * The account menu's list: the option sections, which the options view shows, hides, adds and removes through
 * its [SectionHolder] face. With animation a shown or hidden section's rows are inserted or removed one by one;
 * without, the whole list is redrawn.
 */
class OptionsAdapter : SectionedListAdapter(), SectionHolder {

    /** One option: its icon, title and what a click does; a promoted one stands out. */
    class OptionItemInfo(@DrawableRes val icon: Int, val title: String, val isPromoted: Boolean = false, val action: () -> Unit)

    override fun showSection(section: OptionSection<*>, withAnimation: Boolean) = setVisible(section, true, withAnimation)

    override fun hideSection(section: OptionSection<*>, withAnimation: Boolean) = setVisible(section, false, withAnimation)

    private fun setVisible(section: OptionSection<*>, visible: Boolean, withAnimation: Boolean) {
        if (section.isVisible == visible) return
        section.isVisible = visible
        if (!withAnimation) return notifyDataSetChanged()
        val start = sections.map { it.sectionAdapter }.takeWhile { it !== section }.filter { it.isVisible }.sumOf { it.count }
        if (visible) notifyItemRangeInserted(start, section.count) else notifyItemRangeRemoved(start, section.count)
    }

    override fun addSection(section: OptionSection<*>, needRefreshAdapter: Boolean) {
        sections.add(Section(section))
        if (needRefreshAdapter) notifyDataSetChanged()
    }

    override fun insertSection(section: OptionSection<*>) = addSection(section, false)

    override fun removeSections(sections: List<OptionSection<*>>) {
        this.sections.removeAll { it.sectionAdapter in sections }
        notifyDataSetChanged()
    }
}
