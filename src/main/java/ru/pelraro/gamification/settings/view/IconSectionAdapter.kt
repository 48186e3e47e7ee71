/*
 * RecyclerView adapter that draws icon items with lock and selection styling. setItems replaces
 * the whole list and rebinds every row. Clicks go to the listener set through
 * setBindOnClickIconListener, and that listener is dropped when the adapter leaves its
 * RecyclerView.
 */
package ru.pelraro.gamification.settings.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import ru.pelraro.gamification.R

internal class IconSectionAdapter : RecyclerView.Adapter<IconSectionAdapter.IconViewHolder>() {

    /**
     * Set to null on detach, so clicks that arrive afterwards are ignored.
     */
    private var bindListener: BindOnClickIconListener? = null

    private val items = mutableListOf<IconItem>()

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        return IconViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.icon_item, parent, false)
        )
    }

    fun setBindOnClickIconListener(newBindOnClickIconListener: BindOnClickIconListener) {
        bindListener = newBindOnClickIconListener
    }

    /**
     * The adapter keeps the same item objects. Changing isSelected on one of them is not redrawn
     * until setItems is called again.
     */
    fun setItems(newList: List<IconItem>) {
        this.items.clear()
        this.items.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        bindListener = null
    }

    inner class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val icon = itemView.findViewById<ImageView>(R.id.icon)
        private val lockIcon = itemView.findViewById<ImageView>(R.id.lock_icon)
        private val subtitle = itemView.findViewById<TextView>(R.id.subtitle)
        /**
         * The original text colors are saved when the holder is created, so bind can restore them
         * on recycled views.
         */
        private val defaultSubtitleColors = subtitle.textColors

        fun bind(item: IconItem) {
            subtitle.setText(item.icon.resTitle)
            icon.setImageDrawable(ContextCompat.getDrawable(icon.context, item.icon.resIcon))
            // Holders are recycled, so lock visibility and subtitle color are reset before
            // styling. Without this, a locked row's look would carry over to an available item.
            lockIcon.visibility = View.GONE
            subtitle.setTextColor(defaultSubtitleColors)
            if (!item.isAvailable) {
                lockIcon.visibility = View.VISIBLE
                subtitle.setTextColor(
                    MaterialColors.getColor(
                        itemView,
                        R.attr.vkuiColorTextTertiary
                    )
                )
            }

            // Both branches set the background, so a recycled holder does not keep an old
            // highlight.
            if (!item.isSelected) {
                icon.setBackgroundColor(Color.TRANSPARENT)
            } else {
                icon.setBackgroundResource(R.drawable.icon_selected_bg)
            }

            // The listener is read at click time, so a listener set after binding still receives
            // clicks. The item is the one captured at bind.
            itemView.setOnClickListener { view ->
                bindListener?.onIconClick(item)
            }
        }
    }

    internal interface BindOnClickIconListener {
        fun onIconClick(item: IconItem)
    }
}
