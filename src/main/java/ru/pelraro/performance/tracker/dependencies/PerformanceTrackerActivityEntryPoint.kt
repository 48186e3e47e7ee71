/*
 * Hilt entry point in the activity component that exposes the PerformanceTracker binding to code
 * that cannot use injection. getTracker resolves the entry point for the given activity through
 * EntryPointAccessors.fromActivity and returns its tracker, so the activity must belong to Hilt's
 * activity component.
 */
package ru.pelraro.performance.tracker.dependencies

import android.app.Activity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent
import ru.pelraro.performance.tracker.PerformanceTracker

@EntryPoint
@InstallIn(ActivityComponent::class)
internal interface PerformanceTrackerActivityEntryPoint {

    companion object {
        @JvmStatic
        fun getTracker(activity: Activity): PerformanceTracker = getEntryPoint(activity).getPerformanceTracker()

        private fun getEntryPoint(activity: Activity): PerformanceTrackerActivityEntryPoint {
            return EntryPointAccessors.fromActivity(activity, PerformanceTrackerActivityEntryPoint::class.java)
        }
    }

    fun getPerformanceTracker(): PerformanceTracker
}
