package ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent

import android.view.View
import ru.pelraro.calendar.data.MLEvent

/**
 * The calendar-event plate of a mail: whether it shows, the event it offers, and its view's attach and detach.
 */
interface MLEventViewPresenter {
    fun notifyViewAttached(view: View)
    fun isEventEnabled(): Boolean
    fun parseEvent(): MLEvent?
    fun notifyViewDetached(view: View)
}
