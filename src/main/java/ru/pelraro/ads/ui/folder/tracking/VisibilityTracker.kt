/*
 * Polls one view's on-screen share and reports once it has stayed at least visibilitySquare
 * percent visible for visibilityDurationMillis, then reports again once extraDurationMillis have
 * passed since that visibility began. startTracking posts a first checkVisibility and, if still
 * tracking, hands checkRunnable to the Repeater; each check reads the weakly held view through
 * getVisiblePercent. reset stops the repeats and drops the view, and runs when the view is gone or
 * the extra callback fires. shown is never cleared, so a tracker reports onShow at most once.
 */
package ru.pelraro.ads.ui.folder.tracking

import android.graphics.Rect
import android.view.View
import java.lang.ref.WeakReference

class VisibilityTracker(visibility: Settings) {

    private val minVisibleSquare: Float = visibility.visibilitySquare
    private val durationMillis: Long = visibility.visibilityDurationMillis
    private val extraDurationMillis: Long = visibility.visibilityExtraDurationMillis
    /**
     * The poll period follows the show duration: exactly 1000 ms uses everySecond, anything else
     * uses withPeriod of the same millisecond count, e.g. 2500 gives 2.5F and then
     * withPeriod(2500).
     */
    private val repeater: Repeater = (visibility.visibilityDurationMillis / 1000F).let {
        if (it == 1F) Repeater.everySecond() else Repeater.withPeriod((it * 1000F).toInt())
    }
    private val checkRunnable: Runnable = Runnable {
        checkVisibility()
    }
    private var viewRef: WeakReference<View>? = null

    private var attached = false
    private var tracking = false
    private var shown = false
    private var inView = false
    private var visibleSince = 0L

    var visibilityListener: VisibilityListener? = null

    private fun checkVisibility() {
        val view = viewRef?.get()
        val visibilityValue = if (view == null) {
            reset()
            return
        } else {
            getVisiblePercent(view)
        }
        val inVisibility = visibilityValue >= minVisibleSquare
        inView = inVisibility
        if (shown) {
            notifyExtraDurationElapsed()
            return
        }
        // A drop below the threshold before the show restarts the duration, e.g. with 1000 ms, 800
        // ms visible, one hidden check, then visible again needs a full 1000 ms more.
        if (!inVisibility) {
            visibleSince = 0
            return
        }
        val now = System.currentTimeMillis()
        if (visibleSince == 0L) visibleSince = now
        if (now - visibleSince >= durationMillis) {
            // This runs before shown is set, so when extraDurationMillis is not above
            // durationMillis (both default to 0), onExtraDurationElapsed fires and the tracker
            // resets before onShow.
            notifyExtraDurationElapsed()
            shown = true
            visibilityListener?.onShow()
        }
    }

    private fun notifyExtraDurationElapsed() {
        // Timed from visibleSince, the start of the visible stretch that led to the show, which is
        // not reset once shown; the view must also be in view at this check.
        if (inView && System.currentTimeMillis() - visibleSince >= extraDurationMillis) {
            reset()
            visibilityListener?.onExtraDurationElapsed()
        }
    }

    fun startTracking(view: View) {
        if (tracking || shown) {
            return
        }

        tracking = true
        viewRef = WeakReference(view)
        visibleSince = 0
        if (!attached) {
            attached = true
        }

        // The first check runs on the posted task. Repeats are scheduled only if that check did
        // not already reset the tracker.
        repeater.post {
            checkVisibility()
            if (tracking) {
                repeater.repeat(checkRunnable)
            }
        }
    }

    fun reset() {
        inView = false
        tracking = false
        repeater.stop(checkRunnable)
        viewRef = null
    }

    class Settings(
        val visibilitySquare: Float = 50F,
        val visibilityDurationMillis: Long = 0,
        val visibilityExtraDurationMillis: Long = 0
    ) {
        companion object
    }

    interface VisibilityListener {
        fun onShow()
        fun onExtraDurationElapsed() {}
    }

    companion object {
        // Percentage (0..100) of the view's area that is currently visible on screen.
        fun getVisiblePercent(view: View?): Double {
            if (view == null) return 0.0
            if (view.visibility != View.VISIBLE || view.parent == null || view.alpha < 0.5F) return 0.0
            if (!view.isAttachedToWindow) return 0.0

            val width = view.width
            val height = view.height
            var visibleSquare = 0.0
            if (height > 0 && width > 0) {
                val rect = Rect()
                val boolean = view.getGlobalVisibleRect(rect)
                if (boolean) {
                    val visibleHeight = rect.height()
                    val visibleWidth = rect.width()
                    val visibleS = visibleHeight * visibleWidth
                    val totalS = width * height
                    // Visible area over total area times 100, e.g. a 200x100 view showing 200x50
                    // gives 10000 / (20000 / 100) = 50.0.
                    visibleSquare = visibleS.toDouble() / (totalS.toDouble() / 100)
                }
            }

            return visibleSquare
        }
    }

}
