/*
 * Groups the survey configs with quarantine ids and optional show and repeat day counts.
 */
package ru.pelraro.survey

data class CsatConfig(
	val quarantineSurveyIds: List<Long>,
	val quarantineShowAfterDays: Int?,
	val quarantineRepeatAfterDays: Int?,
	val surveys: List<SurveyConfig>
)
