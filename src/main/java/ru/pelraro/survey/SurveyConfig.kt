/*
 * Describes one survey: an optional id and day counts, plus its triggers and conditions.
 */
package ru.pelraro.survey

import ru.pelraro.conditions.SurveyCondition

data class SurveyConfig(
	val surveyId: Long?,
	val showAfterDays: Int?,
	val repeatAfterDays: Int?,
	val triggers: List<CsatTrigger>,
	val conditions: List<SurveyCondition>
)
