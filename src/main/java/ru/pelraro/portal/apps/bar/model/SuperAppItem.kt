package ru.pelraro.portal.apps.bar.model

/**
 * An app shown in the portal's apps bar, by the id of its tab app.
 */
class SuperAppItem(private val id: String) {
    fun getId(): String = id
}
