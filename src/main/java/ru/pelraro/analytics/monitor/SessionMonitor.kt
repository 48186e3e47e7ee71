package ru.pelraro.analytics.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.Monitor
import ru.pelraro.feature.appmetricstracker.BaseSessionMonitor
import ru.pelraro.performance.tracker.time.TimeTrackerProvider

/**
 * Follows the activities the user enters in a session of [tracker]; the first one created marks
 * "first_activity_create" in [timeTracker]. A session that begins after the app went to the
 * background is warm.
 */
class SessionMonitor(
    tracker: AppMetricsTracker,
    private val timeTracker: TimeTrackerProvider,
) : BaseSessionMonitor(), Monitor, Application.ActivityLifecycleCallbacks {

    private var started = 0
    private var anyEntered = false

    override fun start(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!anyEntered) timeTracker.start(FIRST_ACTIVITY_CREATE)
        anyEntered = true
        onActivityEntered(activity.javaClass)
    }

    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityStopped(activity: Activity) { if (--started == 0) initState = State.WARM }
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        const val FIRST_ACTIVITY_CREATE = "first_activity_create"
    }
}
