/*
 * Shows each string in chips as one inflated TextView, in list order. The list is fixed at
 * construction, so changed chips need a new adapter.
 */
package ru.pelraro.ui.fragments.mailbox.plates.redesign.chip

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.my.mail.R

/** The redesigned plate's chips: one rounded label a text. */
class ChipAdapter(private val chips: List<String>) : RecyclerView.Adapter<ChipAdapter.ChipHolder>() {

    class ChipHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The layout's root must be a TextView, or the cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipHolder =
        ChipHolder(LayoutInflater.from(parent.context).inflate(R.layout.payment_plate_chip, parent, false) as TextView)

    override fun onBindViewHolder(holder: ChipHolder, position: Int) {
        holder.text.text = chips[position]
    }

    override fun getItemCount(): Int = chips.size
}
