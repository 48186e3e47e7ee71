package ru.pelraro.conditions

/** One entry of a survey's `conditions` config list. */
data class SurveyCondition(val type: String, val value: String)
