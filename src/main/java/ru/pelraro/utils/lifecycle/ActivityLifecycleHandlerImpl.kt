package ru.pelraro.utils.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Tells its listeners of each activity of the application that is created. */
class ActivityLifecycleHandlerImpl(private val application: Application) : ActivityLifecycleHandler {

    override fun addActivityListener(listener: (Activity) -> Unit) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = listener(activity)
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
