package ru.pelraro.ui.reminder

import android.content.Intent
import androidx.fragment.app.Fragment

/**
 * The reminder of a read mail: its time, set from the mail's header, the date picker or the
 * reminder screen's result.
 */
class LetterReminderDelegate(private val fragment: Fragment) {

    private var time = NO_REMINDER

    fun getReminderTime() = time

    fun setReminderTime(time: Long) {
        this.time = time
    }

    fun onReminderTimeSelected(time: Long) = setReminderTime(time)

    fun onReminderResult(data: Intent?) {
        data?.let { setReminderTime(it.getLongExtra(EXTRA_REMINDER_TIME, NO_REMINDER)) }
    }

    companion object {
        const val NO_REMINDER = -1L
        const val EXTRA_REMINDER_TIME = "extra_reminder_time"
    }
}
