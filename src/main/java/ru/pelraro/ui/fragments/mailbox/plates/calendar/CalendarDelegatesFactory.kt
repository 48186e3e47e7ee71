package ru.pelraro.ui.fragments.mailbox.plates.calendar

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.my.mail.R
import javax.inject.Inject
import ru.pelraro.config.Configuration
import ru.pelraro.ui.fragments.mailbox.plates.AbstractPlateDelegate
import ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent.MLEventViewPresenter
import ru.pelraro.ui.fragments.mailbox.plates.calendar.mlEvent.MLEventViewPresenterImpl
import ru.pelraro.util.log.Logger

/**
 * Makes the calendar plates of a read mail.
 */
class CalendarDelegatesFactory @Inject constructor() {

    /** The event plate of the mail [plateOwner] answers for, hosted by [plateViewOwner]. */
    fun createMLEventDelegate(
        context: Context,
        plateOwner: AbstractPlateDelegate.PlateOwner,
        plateViewOwner: AbstractPlateDelegate.PlateViewOwner,
        configuration: Configuration,
        logger: Logger
    ): MLEventPlateDelegate =
        MLEventPlateDelegate(context, MLEventViewPresenterImpl(context, plateOwner, plateViewOwner, configuration, logger))
}

/**
 * The calendar-event plate: while [presenter] finds an event in the mail's plate meta (and the config lets it
 * show), a line that opens the event's uri.
 */
class MLEventPlateDelegate(private val context: Context, private val presenter: MLEventViewPresenter) {

    private var view: View? = null

    /** The mail changed: the plate is built again for its event, or taken away. */
    fun onInfoChanged() {
        remove()
        val event = if (presenter.isEventEnabled()) presenter.parseEvent() else null
        event ?: return
        view = TextView(context).apply {
            id = R.id.ml_event_plate
            setText(R.string.ml_event_plate_text)
            setOnClickListener { open(event.eventUri) }
        }.also(presenter::notifyViewAttached)
    }

    fun remove() {
        view?.let(presenter::notifyViewDetached)
        view = null
    }

    private fun open(uri: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.no_app_to_open_link, Uri.parse(uri).scheme), Toast.LENGTH_SHORT).show()
        }
    }
}
