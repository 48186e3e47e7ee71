/*
 * Implements Feature with empty bodies for every method.
 */
package ru.pelraro.notes.api.navigation

import ru.pelraro.portal.app.adapter.Feature

class NotesFeature : Feature {

    override fun onEnter() {}

    override fun onExit() {}

    fun openNotesForUser(uid: String) {}
}
