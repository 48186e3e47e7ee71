// Stand-in for the portal kit (the maker's own library): the kit's analytics, implemented by the app.
package ru.pelraro.kit.analytics

interface Analytics {
    fun logEvent(name: String, params: Map<String, String> = emptyMap())

    /** The same analytics, with [tag] added to each event's name. */
    fun withTag(tag: String): Analytics
}
