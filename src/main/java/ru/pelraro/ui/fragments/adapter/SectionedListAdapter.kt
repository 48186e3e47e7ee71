package ru.pelraro.ui.fragments.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A list made of sections, in the order they were added, each drawing its own rows; a hidden section draws none.
 * [count] is the number of sections (shown or hidden), [getSectionAdapter] the section at an index.
 */
open class SectionedListAdapter : RecyclerView.Adapter<SectionedListAdapter.RowHolder>() {

    class Section(val sectionAdapter: OptionSection<*>)

    protected val sections = ArrayList<Section>()

    val count: Int
        get() = sections.size

    fun getSectionAdapter(index: Int): OptionSection<*> = sections[index].sectionAdapter

    fun addSection(section: Section) {
        sections.add(section)
        notifyDataSetChanged()
    }

    /** The shown rows: each a section and its row. */
    protected fun rows(): List<Pair<OptionSection<*>, Int>> = sections.map { it.sectionAdapter }.filter { it.isVisible }
        .flatMap { section -> (0 until section.count).map { section to it } }

    override fun getItemCount(): Int = rows().size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(FrameLayout(parent.context))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val (section, row) = rows()[position]
        holder.frame.removeAllViews()
        holder.frame.addView(section.getView(row, null, holder.frame))
    }

    class RowHolder(val frame: FrameLayout) : RecyclerView.ViewHolder(frame)
}
