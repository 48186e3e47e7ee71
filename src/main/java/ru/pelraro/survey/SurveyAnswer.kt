package ru.pelraro.survey

/** [answerTime] is in seconds. */
data class SurveyAnswer(val surveyId: Long, val answerTime: Long)
