package ru.pelraro.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [horizontal] pixels between neighbouring items of a list (before every item but the first)
 * and [vertical] pixels above every item but the first.
 */
class DistanceItemDecoration(private val horizontal: Int, private val vertical: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(if (first) 0 else horizontal, if (first) 0 else vertical, 0, 0)
    }
}
