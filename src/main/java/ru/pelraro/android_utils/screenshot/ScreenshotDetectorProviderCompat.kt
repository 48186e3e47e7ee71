/*
 * Keeps one screenshot detector per activity in a weak map. Each detector watches the media
 * store's external images from its creation; on a change it reads the image's display name and
 * path, and when they contain "screenshot" in any case, it reports to analytics once and tells
 * every listener. When a lifecycle-owning activity is destroyed, its detector unregisters the
 * observer, clears its listeners and drops its map entry.
 */
package ru.pelraro.android_utils.screenshot

import android.app.Activity
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

/**
 * One screenshot detector an activity: it watches the images added to the media store while the
 * activity lives and takes those whose path names a screenshot.
 */
object ScreenshotDetectorProviderCompat {

    private val detectors = WeakHashMap<Activity, ScreenshotDetector>()

    @JvmStatic
    fun getDetector(activity: Activity, analytics: ScreenshotAnalytics): ScreenshotDetector =
        detectors.getOrPut(activity) { MediaStoreScreenshotDetector(activity, analytics) }

    private class MediaStoreScreenshotDetector(
        private val activity: Activity,
        private val analytics: ScreenshotAnalytics,
    ) : ScreenshotDetector {

        private val listeners = mutableSetOf<ScreenshotDetector.OnScreenshotTakeListener>()

        private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                if (uri?.let { pathOf(it) }?.contains("screenshot", ignoreCase = true) == true) {
                    analytics.onScreenshotDetected()
                    // Listeners are copied first, so a listener may register or unregister while
                    // it is being told.
                    listeners.toList().forEach { it.onScreenshotTaken() }
                }
            }
        }

        /**
         * Without permission to read the image the query throws SecurityException, and a null or
         * empty cursor also gives null, so such a change reports nothing.
         */
        private fun pathOf(uri: Uri): String? = try {
            activity.contentResolver.query(
                uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA), null, null, null
            )?.use { c -> if (c.moveToFirst()) "${c.getString(0)} ${c.getString(1)}" else null }
        } catch (e: SecurityException) {
            null
        }

        init {
            // Passing true watches descendant URIs too, so each added image's own URI reaches
            // onChange.
            activity.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    activity.contentResolver.unregisterContentObserver(observer)
                    listeners.clear()
                    detectors.remove(activity)
                }
            })
        }

        override fun register(listener: ScreenshotDetector.OnScreenshotTakeListener) {
            listeners.add(listener)
        }

        override fun unregister(listener: ScreenshotDetector.OnScreenshotTakeListener) {
            listeners.remove(listener)
        }
    }
}
