package ru.pelraro.survey.history

/** [lastShowedTime] is in millis. */
data class ShowedSurveyInfo(val surveyId: Long, val lastShowedTime: Long)
