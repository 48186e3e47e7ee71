package ru.pelraro.analytics.monitor

import android.app.Activity
import ru.pelraro.util.log.Log

/**
 * Profiles the launches of the read-mail and portal screens as the sampling config says.
 */
class SamplingProfiler(private val config: SamplingProfilingConfig) {

    fun readMailLaunch() = Launch("read_mail_launch")

    fun mailPortalLaunch() = Launch("mail_portal_launch")

    class Launch(private val name: String) {
        private val log = Log.getLog("SamplingProfiler")

        fun start(activity: Activity) = log.d("$name started in ${activity.javaClass.simpleName}")

        fun stop() = log.d("$name stopped")
    }
}
