package ru.pelraro.ui.fragments.mailbox.plates.calendar

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.my.mail.R
import javax.inject.Inject
import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent.MLEventViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent.MLEventViewPresenterImpl
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigator
import ru.pelraro.ui.fragments.mailbox.plates.navigation.PlatesNavigatorImpl
import ru.pelraro.util.log.Logger

/**
 * Makes the calendar plates of a read mail.
 */
class CalendarDelegatesFactory @Inject constructor() {

    /** The event plate of the mail [plateOwner] answers for, hosted by [plateViewOwner]. */
    fun createMLEventDelegate(
        activity: Activity,
        plateOwner: AbstractPlateDelegate.PlateOwner,
        plateViewOwner: AbstractPlateDelegate.PlateViewOwner,
        configuration: Configuration,
        logger: Logger
    ): MLEventPlateDelegate =
        MLEventPlateDelegate(activity, MLEventViewPresenterImpl(activity, plateOwner, plateViewOwner, configuration, logger),
            PlatesNavigatorImpl(activity))
}

/**
 * The calendar-event plate: while [presenter] finds an event in the mail's plate meta (and the config lets it
 * show), a line that opens the event's uri.
 */
class MLEventPlateDelegate(
    private val activity: Activity,
    private val presenter: MLEventViewPresenter,
    private val navigator: PlatesNavigator
) {

    private var view: View? = null

    /** The mail changed: the plate is built again for its event, or taken away. */
    fun onInfoChanged() {
        remove()
        val event = if (presenter.isEventEnabled()) presenter.parseEvent() else null
        event ?: return
        view = TextView(activity).apply {
            id = R.id.ml_event_plate
            setText(R.string.ml_event_plate_text)
            setOnClickListener { navigator.openInBrowser(event.eventUri) }
        }.also(presenter::notifyViewAttached)
    }

    fun remove() {
        view?.let(presenter::notifyViewDetached)
        view = null
    }
}
