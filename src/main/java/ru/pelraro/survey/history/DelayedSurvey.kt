package ru.pelraro.survey.history

/** A triggered survey waiting [delaySeconds] from [timestamp] (millis) before it shows. */
data class DelayedSurvey(val surveyId: Long, val delaySeconds: Long, val timestamp: Long)
