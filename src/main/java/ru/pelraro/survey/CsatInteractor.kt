/*
 * Declares checking for a due survey, getting its config, handling answers and promo display.
 */
package ru.pelraro.survey

interface CsatInteractor {

	suspend fun hasSurveyToShow(): Boolean

	fun getSurveyConfig(): SurveyConfig?

	fun onAnswer(surveyInteractor: SurveyInteractor, survey: Survey, answer: Answer)

	fun onPromoShown()
}
