package ru.pelraro.ui.datepicker

import java.util.Date

/**
 * Lets the user pick a date and time span.
 */
class DateTimePickerDialog {

    /** Told the span the user picked, with the tag the dialog was shown under. */
    interface DateTimePickerObserver {
        fun onDateTimePicked(dateFrom: Date, dateTo: Date, tag: String)
    }
}
