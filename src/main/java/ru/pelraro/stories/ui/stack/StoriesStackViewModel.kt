/*
 * Keeps the stories stack's screen state in two flows: a lone expand state and a combined State.
 * Both change only through the event handler. Expand and Collapse go through setExpanded, which
 * writes both flows so they agree. ThemeChanged and OnStoryClick copy the current State with one
 * field changed. cancelWork is separate and stops a named WorkManager job.
 */
package ru.pelraro.stories.ui.stack

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.work.WorkManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** What the stories stack hears from its screen. */
interface StoriesActionListener {
    fun onStoryClick(storyId: String)
    fun onExpand()
    fun onCollapse()
}

/**
 * The stories stack above the mail list: expanded or collapsed, the stories seen, the theme it is
 * drawn in.
 */
class StoriesStackViewModel(application: Application) : AndroidViewModel(application) {

    enum class StoriesExpandState { Expanded, Collapsed }

    data class State(val expandState: StoriesExpandState, val seenStories: Set<String>, val customTheme: Boolean)

    sealed class Event {
        data class ThemeChanged(val isCustomTheme: Boolean) : Event()
        data class OnStoryClick(val storyId: String) : Event()
        object Expand : Event()
        object Collapse : Event()
        object Update : Event()
    }

    /**
     * Starts Collapsed, matching the expand state inside the initial State.
     */
    private val expandState = MutableStateFlow(StoriesExpandState.Collapsed)
    private val state = MutableStateFlow(State(StoriesExpandState.Collapsed, emptySet(), false))

    fun getExpandState(): StateFlow<StoriesExpandState> = expandState

    fun getState(): StateFlow<State> = state

    /**
     * Each call returns a new lambda, but every one writes the same two flows. An OnStoryClick for
     * an id already in seenStories leaves the set equal, since set addition ignores duplicates.
     */
    fun getEventHandler(): (Event) -> Unit = { event ->
        when (event) {
            is Event.ThemeChanged -> state.value = state.value.copy(customTheme = event.isCustomTheme)
            is Event.OnStoryClick -> state.value = state.value.copy(seenStories = state.value.seenStories + event.storyId)
            Event.Expand -> setExpanded(StoriesExpandState.Expanded)
            Event.Collapse -> setExpanded(StoriesExpandState.Collapsed)
            Event.Update -> state.value = state.value.copy(expandState = expandState.value)
        }
    }

    /** Cancels the background job [workName] (the stories' local push). */
    fun cancelWork(workName: String) {
        // Cancels by unique-work name through the application's WorkManager.
        WorkManager.getInstance(getApplication()).cancelUniqueWork(workName)
    }

    private fun setExpanded(value: StoriesExpandState) {
        expandState.value = value
        state.value = state.value.copy(expandState = value)
    }
}
