package ru.pelraro.android_utils.screenshot

/**
 * Tells its listeners when the user takes a screenshot.
 */
interface ScreenshotDetector {

    fun interface OnScreenshotTakeListener {
        fun onScreenshotTaken()
    }

    fun register(listener: OnScreenshotTakeListener)

    fun unregister(listener: OnScreenshotTakeListener)
}

/** Reports the screenshots that a detector saw. */
interface ScreenshotAnalytics {
    fun onScreenshotDetected()
}
