// Stand-in for the maker's app-metrics library (outside code): turning a session into analytics events.
package ru.pelraro.appmetricstracker.api.sender

import ru.pelraro.appmetricstracker.internal.session.SessionInfo

/** An analytics event made from a session. */
data class Event(val name: String, val params: Map<String, String>)

interface EventsCreator {
    fun createEvents(session: SessionInfo): List<Event>
}

/** Sends an event to the app's analytics. */
interface EventTracker {
    fun trackEvent(eventName: String, eventParams: Map<String, String>)
}

/** The creators that a sender runs, one for each base creator class (a later one replaces an earlier). */
class EventsCreatorsBuilder {
    private val creators = LinkedHashMap<Class<out EventsCreator>, EventsCreator>()

    fun add(baseEventsCreatorClass: Class<out EventsCreator>, creator: EventsCreator): EventsCreatorsBuilder = apply {
        creators[baseEventsCreatorClass] = creator
    }

    fun build(): List<EventsCreator> = creators.values.toList()
}
