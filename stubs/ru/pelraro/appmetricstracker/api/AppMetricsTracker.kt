// Stand-in for the maker's app-metrics library (outside code, no registry serves it): the tracker that
// gathers the app's metrics into sessions and hands them to the app's sender. A session ends when the
// app's last started activity stops; ANR detection (a device watchdog) is not rebuilt, only its settings kept.
package ru.pelraro.appmetricstracker.api

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import kotlin.reflect.KClass
import ru.pelraro.appmetricstracker.api.config.TrackerConfig
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor

/**
 * Sends the app's metrics.
 */
interface AppMetricsTracker {
    fun init()
    fun track(metric: AppMetric)
    fun <T : Any> getMonitor(monitorClass: KClass<T>): T
    fun addMonitor(monitor: Any)
    fun <M : AppMetric> registerMetric(metricClass: KClass<M>, serializer: MetricSerializer<M>, saveLifecycleObserving: Boolean)
}

/** Writes a metric as the name/value pairs that the tracker keeps. */
fun interface MetricSerializer<M : AppMetric> {
    fun serialize(metric: M): Map<String, String>
}

/** Writes a metric as its text (a data class's fields). */
open class ToStringMetricSerializer<M : AppMetric> : MetricSerializer<M> {
    override fun serialize(metric: M): Map<String, String> = mapOf("metric" to metric.toString())
}

/** Where the tracker sends single metrics and ended sessions. */
interface SessionMetricsSender {
    fun sendMetric(appMetric: AppMetric)
    fun sendSession(session: SessionInfo)
}

/** A monitor that starts with the tracker. */
interface Monitor {
    fun start(application: Application)
}

fun appMetricsTracker(context: Context, sender: SessionMetricsSender, config: TrackerConfig): AppMetricsTracker =
    SessionAppMetricsTracker(context.applicationContext as Application, sender, config)

private class SessionAppMetricsTracker(
    private val application: Application,
    private val sender: SessionMetricsSender,
    private val config: TrackerConfig,
) : AppMetricsTracker, Application.ActivityLifecycleCallbacks {

    private val monitors = mutableListOf<Any>()
    private val registered = mutableSetOf<KClass<out AppMetric>>()
    private var session = SessionInfo(System.currentTimeMillis())
    private var started = 0

    init {
        if (config.isTaggedTrafficEnabled) monitors += TaggedTrafficMonitor()
    }

    override fun init() {
        monitors.filterIsInstance<Monitor>().forEach { it.start(application) }
        application.registerActivityLifecycleCallbacks(this)
        config.crash?.takeIf { it.isEnabled }?.let { crash ->
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                crash.onError?.invoke(error)
                previous?.uncaughtException(thread, error)
            }
        }
    }

    @Synchronized
    override fun track(metric: AppMetric) {
        if (metric::class !in registered) return
        session.metrics += metric
        sender.sendMetric(metric)
    }

    override fun <T : Any> getMonitor(monitorClass: KClass<T>): T =
        monitors.filterIsInstance(monitorClass.java).firstOrNull() ?: error("No monitor ${monitorClass.simpleName}")

    override fun addMonitor(monitor: Any) {
        monitors += monitor
    }

    override fun <M : AppMetric> registerMetric(metricClass: KClass<M>, serializer: MetricSerializer<M>, saveLifecycleObserving: Boolean) {
        registered += metricClass
    }

    @Synchronized
    private fun endSession() {
        val ended = session.copy(endTime = System.currentTimeMillis(),
            traffic = monitors.filterIsInstance<TaggedTrafficMonitor>().firstOrNull()?.takeTraffic().orEmpty())
        session = SessionInfo(System.currentTimeMillis())
        sender.sendSession(ended)
    }

    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityStopped(activity: Activity) { if (--started == 0) endSession() }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
