/*
 * Declares suspend storage for a single delayed survey and for survey show times, read one at a
 * time or all at once.
 */
package ru.pelraro.survey.history

interface SurveyHistoryRepository {

	suspend fun getDelayedSurvey(): DelayedSurvey?

	suspend fun saveDelayedSurvey(delayedSurvey: DelayedSurvey)

	suspend fun getShowedSurvey(surveyId: Long): ShowedSurveyInfo?

	suspend fun getShowedSurveys(): List<ShowedSurveyInfo>

	suspend fun saveShowedSurvey(info: ShowedSurveyInfo)

	suspend fun onSurveyShowed()
}
