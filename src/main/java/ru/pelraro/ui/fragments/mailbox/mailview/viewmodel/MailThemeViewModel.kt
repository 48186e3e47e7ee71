/*
 * Holds whether the mail's body uses the dark theme; it starts as not dark.
 */
package ru.pelraro.ui.fragments.mailbox.mailview.viewmodel

/**
 * Whether the mail's body is shown in the dark theme.
 */
class MailThemeViewModel : MailViewSubViewModel<MailThemeViewModel.State, MailThemeViewModel.Event>(State(false)) {

    data class State(val isDarkTheme: Boolean)

    sealed class Event {
        data class DefaultDarkThemeInitialized(val isDark: Boolean) : Event()
    }

    /**
     * Each event replaces the whole state with the flag it carries.
     */
    override fun onEvent(event: Event) {
        when (event) {
            is Event.DefaultDarkThemeInitialized -> update(State(event.isDark))
        }
    }
}
