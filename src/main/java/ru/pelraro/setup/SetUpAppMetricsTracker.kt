/*
 * Builds and installs an application metrics tracker at app start when the configuration enables
 * it, then registers it in the Locator so other code can find it. setUp reads the configuration
 * and wraps the EventLogger as an EventTracker. It builds the tracker with a sender, a config and
 * five registered metrics, calls init, and then adds two network interceptors: one that attaches a
 * TrafficTag to allowed requests, and the tagged traffic monitor's own interceptor. Finished
 * sessions flow from the tracker to DefaultSessionMetricsSender, which turns them into named
 * events through the speed events creator and logs each one. Any exception during setup is
 * reported through an asserter instead of escaping.
 */
package ru.pelraro.setup

import android.content.Context

import java.util.Collections
import java.util.regex.Pattern

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import retrofit2.Invocation

import ru.pelraro.MailApplication
import ru.pelraro.analytics.EventLogger
import ru.pelraro.analytics.monitor.FreezeDetectedListener
import ru.pelraro.analytics.monitor.SessionMonitor
import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.api.SessionMetricsSender
import ru.pelraro.appmetricstracker.api.appMetricsTracker
import ru.pelraro.appmetricstracker.api.metricsTrackerConfig
import ru.pelraro.appmetricstracker.api.config.TrackerConfig
import ru.pelraro.appmetricstracker.api.sender.EventTracker
import ru.pelraro.appmetricstracker.api.sender.EventsCreator
import ru.pelraro.appmetricstracker.api.sender.EventsCreatorsBuilder
import ru.pelraro.appmetricstracker.internal.sender.event.creators.SpeedEventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.asserter.asserters.OkTracerAsserter
import ru.pelraro.asserter.core.AsserterConfigFactory
import ru.pelraro.asserter.core.AsserterFactory
import ru.pelraro.asserter.description.Descriptions
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.dependencies.NetworkEntryPoint
import ru.pelraro.feature.appmetricstracker.metric.InlineImageDownloadMetric
import ru.pelraro.feature.appmetricstracker.metric.MailFromListMetric
import ru.pelraro.feature.appmetricstracker.metric.MailFromPushMetric
import ru.pelraro.feature.appmetricstracker.metric.MailsFromStartSpeedMetric
import ru.pelraro.feature.appmetricstracker.metric.SelectMailMetric
import ru.pelraro.network.request.RequestTag
import ru.pelraro.performance.tracker.time.TimeTrackerProvider
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogCollector
import ru.pelraro.utils.Locator

class SetUpAppMetricsTracker(
) : SetUp {

    /**
     * Does nothing when the tracker is disabled in configuration. Registration in the Locator is
     * the last real step inside the try, so if any earlier step throws, no AppMetricsTracker is
     * registered and the failure is reported with the collected log as its description.
     */
    override fun setUp(app: MailApplication) {
        val config = ConfigurationRepository.from(app).configuration
        if (config.isAppMetricsTrackerEnabled) {
            try {
                val eventTracker = createEventTracker(app)
                val appMetricsTracker = createAppMetricsTracker(
                    app,
                    eventTracker,
                    config.isAppMetricsTrackerAnrDetectEnabled,
                    config.isAnrSendingInTracerEnabled,
                    config.appMetricsTrackerAnrTimeout,
                    FreezeDetectedListener(Locator.from(app).locate(LogCollector::class.java)),
                    config.sendNonFatalsToOkTracer
                )
                appMetricsTracker.init()
                installTrafficTagging(app, config, appMetricsTracker)
                Locator.from(app).register(AppMetricsTracker::class.java, appMetricsTracker)
                log.d("Init app metrics tracker successfully")
            } catch (e: Exception) {
                val logCollector = Locator.from(app).locate(LogCollector::class.java)
                AsserterFactory.create(Locator.locate(app, AsserterConfigFactory::class.java).createConfig("AppMetricsTrackerInitError")).report(
                    message = "Failed to init app metrics tracker",
                    error = IllegalStateException("Failed to init app metrics tracker", e),
                    description = Descriptions.fromLogCollector(logCollector)
                )
            }
        }
    }

    /**
     * The tagging interceptor is added to the shared network interceptor factory before the
     * monitor's interceptor, which is created under the name "MailApp".
     */
    private fun installTrafficTagging(
        context: Context,
        configuration: Configuration,
        tracker: AppMetricsTracker,
    ) {
        val taggedTrafficMonitor = tracker.getMonitor(TaggedTrafficMonitor::class)
        NetworkEntryPoint.accessor.getNetworkInterceptorFactory(context).run {
            interceptor(AddTagToRequestInterceptor(configuration.sendHttpRequestAnalyticEventsFilter))
            interceptor(taggedTrafficMonitor.createInterceptor(name = "MailApp"))
        }
    }


    /**
     * Computes a TrafficTag for each outgoing request and attaches it as an OkHttp request tag
     * only when the tag name fully matches one of the configured patterns; with an empty pattern
     * list every request passes through untouched.
     */
    private class AddTagToRequestInterceptor(private val allowedEvents: List<Pattern>) :
        Interceptor {

        init {
            if (allowedEvents.isEmpty()) {
                log.w("There is no events to track")
            } else {
                log.d("Events to track: $allowedEvents")
            }
        }

        private fun Request.tagFromRequest(): TrafficTag = createTag(hostOf(), pathOf())

        private fun createTag(host: String, path: String): TrafficTag {
            // Example: host "a.b" with path "x-y" gives "a.b_x-y", and replacing each non-word
            // character with an underscore yields "a_b_x_y". An empty path leaves just the host,
            // with no trailing underscore.
            val rawTagName = if (path.isNotEmpty()) "${host}_${path}" else host
            val tagName = rawTagName.replace(nonWordRegex, "_").lowercase()
            // Tags derived here always have an empty group; only the normalized, lowercased name
            // carries information.
            return TrafficTag(group = "", name = tagName)
        }

        private fun Request.resolveTag(): TrafficTag {
            // Priority order: an explicit RequestTag wins, then a TrafficTag annotation on the
            // Retrofit method that produced the request, and only when neither exists is the tag
            // derived from the URL, so the result is never null.
            return tagFromRequestTag() ?: tagFromInvocation() ?: tagFromRequest()
        }

        private fun Request.tagFromInvocation(): TrafficTag? {
            // Retrofit attaches an Invocation tag to requests it builds, and its method is the
            // interface method that was called; the annotation's group and name are copied as is,
            // without the normalization createTag applies.
            return tag(Invocation::class.java)?.method()?.getAnnotation(
                TrafficTag::class.java
            )?.let { annotation -> TrafficTag(group = annotation.group, name = annotation.name) }
        }

        private fun Request.tagFromRequestTag(): TrafficTag? {
            return tag(RequestTag::class.java)?.let { requestTag ->
                val analyticGroup = requestTag.analyticGroup.orEmpty()
                val analyticHost = requestTag.analyticHost
                val analyticPath = requestTag.analyticPath
                // A non-empty analytic group alone forms the name, passed as the host with an
                // empty path so it is normalized but gets no suffix. Otherwise host and path each
                // fall back to the URL value when null or empty, so a RequestTag with only
                // analyticPath set still uses the real host.
                if (analyticGroup.isNotEmpty())
                    createTag(analyticGroup, "")
                else {
                    createTag(
                        analyticHost.takeUnless { it.isNullOrEmpty() } ?: hostOf(),
                        analyticPath.takeUnless { it.isNullOrEmpty() } ?: pathOf(),
                    )
                }
            }
        }

        private fun Request.hostOf() = url.host
        /**
         * Joins the decoded path segments with underscores. For "/a/b/" the segments are a, b and
         * an empty last one, giving "a_b_". A root URL has a single empty segment, so the path is
         * empty and createTag uses the host alone.
         */
        private fun Request.pathOf() = url.pathSegments.joinToString("_")
        /**
         * matches() requires the whole name to match, not a substring, so each pattern must cover
         * the full tag name as produced by resolveTag.
         */
        private fun isAllowedEvent(name: String): Boolean =
            allowedEvents.any { it.matcher(name).matches() }

        // Attaches a traffic tag only to requests whose tag name matches one of the allowed patterns
        override fun intercept(chain: Interceptor.Chain): Response {
            var request = chain.request()
            // With no patterns configured, tag resolution is skipped entirely.
            if (allowedEvents.isEmpty())
                return chain.proceed(request)
            val tag = request.resolveTag()
            if (isAllowedEvent(tag.name)) {
                // Only the rebuilt request sent onward carries the tag, stored under the
                // TrafficTag class key so later interceptors can read it with
                // tag(TrafficTag::class.java).
                request = request.newBuilder().tag(TrafficTag::class.java, tag).build()
            } else {
                return chain.proceed(request)
            }
            return chain.proceed(request)
        }

        private companion object {
            /**
             * \W matches any character that is not an ASCII letter, digit or underscore, so dots,
             * hyphens and slashes all become underscores.
             */
            private val nonWordRegex = "\\W".toRegex()
        }
    }

    /**
     * Returns a tracker that setUp still has to init. The sender forwards sessions to
     * eventTracker, and the five metric classes are registered with their serializers, each with
     * saveLifecycleObserving set to false.
     */
    private fun createAppMetricsTracker(
        app: MailApplication,
        eventTracker: EventTracker,
        anrTrackingEnabled: Boolean,
        anrSendingInTracerEnabled: Boolean,
        anrTimeout: Long,
        freezeDetectedListener: FreezeDetectedListener,
        sendNonFatalsToTracerEnabled: Boolean
    ): AppMetricsTracker {
        return appMetricsTracker(
            context = app,
            sender = DefaultSessionMetricsSender(
                eventCreators = createEventsCreators(),
                eventTracker = eventTracker
            ),
            config = createMetricsTrackerConfig(
                app,
                anrTrackingEnabled,
                anrSendingInTracerEnabled,
                sendNonFatalsToTracerEnabled,
                anrTimeout,
                freezeDetectedListener
            )
        ).apply {
            // Inside apply, this is the new tracker, so the SessionMonitor is bound to the same
            // instance it is added to.
            addMonitor(SessionMonitor(this, TimeTrackerProvider.get()))
            registerMetric(
                metricClass = MailsFromStartSpeedMetric::class,
                serializer = MailsFromStartSpeedMetric.Serializer,
                saveLifecycleObserving = false
            )
            registerMetric(
                metricClass = MailFromPushMetric::class,
                serializer = MailFromPushMetric.Serializer,
                saveLifecycleObserving = false
            )
            registerMetric(
                metricClass = MailFromListMetric::class,
                serializer = MailFromListMetric.Serializer,
                saveLifecycleObserving = false
            )
            registerMetric(
                metricClass = InlineImageDownloadMetric::class,
                serializer = InlineImageDownloadMetric.Serializer,
                saveLifecycleObserving = false
            )
            registerMetric(
                metricClass = SelectMailMetric::class,
                serializer = SelectMailMetric.Serializer,
                saveLifecycleObserving = false
            )
        }
    }

    private fun createEventTracker(
        app: MailApplication
    ) : EventTracker {
        // EventLogger is looked up once when the tracker is built, and every tracked event is
        // forwarded to it with its name and parameters unchanged.
        val eventLogger = app.locator.locate(EventLogger::class.java)
        return object : EventTracker {
            override fun trackEvent(eventName: String, eventParams: Map<String, String>) {
                eventLogger.logEvent(eventName, eventParams)
            }
        }
    }

    private fun createEventsCreators(): List<EventsCreator> {
        // Registers a single SpeedEventsCreator whose lambda adds string parameters by key to its
        // receiver for each known metric type; a metric of any other type gets no extra
        // parameters.
        return EventsCreatorsBuilder()
            .add(
                baseEventsCreatorClass = SpeedEventsCreator::class.java,
                creator = SpeedEventsCreator({ metric ->
                    when (metric) {
                        is MailsFromStartSpeedMetric -> {
                            this["startup_type"] = metric.startupType
                            this["transport_type"] = metric.transportType
                            // Parameter values must be strings, so non-string fields go through
                            // toString.
                            this["from_cache"] = metric.cached.toString()
                        }

                        is MailFromPushMetric -> {
                            // The content size is divided by 1024 before conversion;
                            // MailFromListMetric and SelectMailMetric apply the same conversion.
                            this["content_size"] = (metric.contentSize / 1024).toString()
                            this["startup_type"] = metric.startupType
                            this["transport_type"] = metric.transportType
                            this["from_cache"] = metric.cached.toString()
                        }

                        is MailFromListMetric -> {
                            this["content_size"] = (metric.contentSize / 1024).toString()
                            this["transport_type"] = metric.transportType
                            this["from_cache"] = metric.cached.toString()
                        }

                        is InlineImageDownloadMetric -> {
                            this["images_count"] = metric.imagesCount.toString()
                            this["download_speed"] = metric.downloadSpeed.toString()
                            this["source"] = metric.source
                        }

                        is SelectMailMetric -> {
                            this["content_size"] = (metric.contentSize / 1024).toString()
                        }
                    }
                })
            )
            .build()
    }

    /**
     * Enables the speed and tagged traffic sections with defaults and always configures the anr
     * section from the arguments. The crash section is declared only when non-fatal sending is on;
     * with it off, no crash block exists at all.
     */
    private fun createMetricsTrackerConfig(
        app: MailApplication,
        anrTrackingEnabled: Boolean,
        anrSendingInTracerEnabled: Boolean,
        sendNonFatalsToTracerEnabled: Boolean,
        anrTimeout: Long,
        freezeDetectedListener: FreezeDetectedListener,
    ) : TrackerConfig {
        return metricsTrackerConfig(
            configBlock = {
                speed { }
                taggedTraffic { }
                anr {
                    setEnabled(anrTrackingEnabled)
                    setTimeout(anrTimeout)
                    setFreezeDetectedListener(freezeDetectedListener)
                    setSendToTracerEnabled(anrSendingInTracerEnabled)
                }
                if (sendNonFatalsToTracerEnabled) {
                    crash {
                        setEnabled(true)
                        onError { error ->
                            val logCollector = Locator.from(app).locate(LogCollector::class.java)
                            val description = Descriptions.combine(
                                Collections.singletonList(Descriptions.fromLogCollector(logCollector))
                            )
                            OkTracerAsserter().report(
                                error.message.orEmpty(),
                                AMTException(error),
                                description
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Ignores individual metrics and acts only on whole sessions.
     */
    private class DefaultSessionMetricsSender(
        private val eventCreators: List<EventsCreator>,
        private val eventTracker: EventTracker
    ) : SessionMetricsSender {
        override fun sendMetric(appMetric: AppMetric) = Unit

        override fun sendSession(session: SessionInfo) {
            // Each creator runs in its own try. An exception from one creator, or from tracking
            // one of its events, is logged, and the remaining creators still run, but that
            // creator's events after the failing one are skipped.
            eventCreators.forEach { eventCreator ->
                try {
                    val events = eventCreator.createEvents(session)
                    for (event in events) {
                        eventTracker.trackEvent(
                            eventName = event.name,
                            eventParams = event.params
                        )
                    }
                } catch (exception: Exception) {
                    log.e(exception.message, exception)
                }
            }
        }
    }

    /**
     * Keeps the tracker's error as its cause, so reports sent through OkTracerAsserter carry this
     * distinct type.
     */
    class AMTException(error: Throwable) : Throwable(error)

    private companion object {
        /**
         * This single logger, named "SetUpAppMetricsTracker", is also used by the nested
         * interceptor and sender classes.
         */
        private val log = Log.getLog("SetUpAppMetricsTracker")
    }
}
