// Stand-in for the maker's app-metrics library (outside code): one event per metric of a session,
// named after the metric, with the parameters that the app's [fill] writes.
package ru.pelraro.appmetricstracker.internal.sender.event.creators

import ru.pelraro.appmetricstracker.api.AppMetric
import ru.pelraro.appmetricstracker.api.sender.Event
import ru.pelraro.appmetricstracker.api.sender.EventsCreator
import ru.pelraro.appmetricstracker.internal.session.SessionInfo

open class SpeedEventsCreator(private val fill: MutableMap<String, String>.(metric: AppMetric) -> Unit) : EventsCreator {
    override fun createEvents(session: SessionInfo): List<Event> = session.metrics.map { metric ->
        Event(name = metric.javaClass.simpleName, params = mutableMapOf<String, String>().apply { fill(metric) })
    }
}
