package ru.pelraro.ui

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.my.mail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelraro.auth.AuthMessageCallback
import ru.pelraro.auth.EmailServiceResources.MailServiceResources
import ru.pelraro.auth.Message
import ru.pelraro.ui.fragments.view.TutorialIndicatorView

@RunWith(RobolectricTestRunner::class)
class TutorialMyComFragmentTest {

    /** A sign-in screen that shows the tutorial over its own page and keeps the messages it gets. */
    class HostActivity : FragmentActivity(), AuthMessageCallback {
        val messages = mutableListOf<Message>()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            supportFragmentManager.beginTransaction().add(CONTAINER, TutorialMyComFragment(), TAG).addToBackStack(null).commit()
        }

        override fun onMessageHandle(message: Message) {
            messages += message
        }
    }

    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun view(id: Int) = activity.findViewById<View>(id)
    private val pager get() = activity.findViewById<ViewPager>(R.id.view_pager)

    private fun selectedDots(): List<Int> {
        val indicator = activity.findViewById<TutorialIndicatorView>(R.id.view_pager_indicator)
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        indicator.layout(0, 0, indicator.measuredWidth, indicator.measuredHeight)
        return (0 until indicator.childCount).filter { indicator.getChildAt(it).isSelected }
            .map { indicator.getChildAdapterPosition(indicator.getChildAt(it)) }
    }

    @Test
    fun nextGoesThroughThePagesThenAsksForTheMyComLoginScreen() {
        assertEquals(listOf(0), selectedDots())

        view(R.id.next).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1), selectedDots())
        view(R.id.next).performClick()
        idle()
        assertEquals(2, pager.currentItem)
        assertTrue(activity.messages.isEmpty())

        view(R.id.next).performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(TAG))
        val message = activity.messages.single()
        assertEquals(Message.Id.START_LOGIN_SCREEN, message.id)
        assertEquals(MailServiceResources.MYCOM, message.mailService)
    }

    @Test
    fun theIndicatorFollowsASwipe() {
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        idle()

        assertEquals(1, pager.currentItem)
        assertEquals(listOf(1), selectedDots())
    }

    private companion object {
        const val CONTAINER = 1
        const val TAG = "tutorial"
    }
}
