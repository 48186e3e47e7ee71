package ru.pelraro.uikit

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.uikit.portaltooltip.TooltipFactory

@RunWith(RobolectricTestRunner::class)
class TooltipFactoryTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { id = ANCHOR; height = 200 }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = "item $position"
            }

            override fun getItemCount() = 50
        }
    }
    private val root = FrameLayout(activity).apply { addView(list, ViewGroup.LayoutParams(1000, 1000)) }

    private fun layOut() {
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun tooltipShowsBelowTheFirstItemAndAClickEndsIt() {
        layOut()
        val events = mutableListOf<String>()

        val tooltip = TooltipFactory.createIfFirstItemVisible(root, ANCHOR, { events += "dismissed" }, { events += "clicked" }, "3 of 7")
        val popup = shadowOf(activity.application).latestPopupWindow

        assertTrue(tooltip != null && popup.isShowing)
        assertEquals("3 of 7", popup.contentView.findViewById<TextView>(ru.pelraro.uikit.R.id.tooltip_text).text)
        assertTrue(popup.width in 1..activity.resources.getDimensionPixelSize(ru.pelraro.uikit.R.dimen.tooltip_max_width))
        popup.contentView.performClick()
        assertFalse(popup.isShowing)
        assertEquals(listOf("clicked", "dismissed"), events)
    }

    @Test
    fun noTooltipOnceTheListIsScrolled() {
        layOut()
        list.scrollToPosition(20)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(TooltipFactory.createIfFirstItemVisible(root, ANCHOR, null, null, "day 1"))
    }

    private companion object {
        const val ANCHOR = 0x0b0b
    }
}
