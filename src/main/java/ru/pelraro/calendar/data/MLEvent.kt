package ru.pelraro.calendar.data

import ru.pelraro.logic.header.HeaderInfo

/**
 * A calendar event that the mail server found in a mail (its ML plate): the event's URI and the mail it came from.
 */
data class MLEvent(val eventUri: String, val mailInfo: HeaderInfo)
