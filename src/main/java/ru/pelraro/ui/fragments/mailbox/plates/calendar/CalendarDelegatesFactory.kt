package ru.pelraro.ui.fragments.mailbox.plates.calendar

import javax.inject.Inject

/**
 * Makes the calendar plates of a read mail.
 */
class CalendarDelegatesFactory @Inject constructor()
